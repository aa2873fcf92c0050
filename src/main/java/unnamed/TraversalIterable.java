/*
 * An Iterable over a graph traversal from a fixed set of start nodes. Each iterator() call asks
 * the Traverser for a new traversal and builds new deques, so no deque is shared between
 * iterators. Modes 0 and 1 give a TopDownIterator seeded with a deque holding the start-node
 * iterator, passing 2 and 1 respectively. Any other mode gives a PostOrderIterator with kind 3.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.UnmodifiableIterator;
import com.google.common.graph.Traverser;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class TraversalIterable implements Iterable {
    public final int mode;
    public final Traverser traverser;
    public final ImmutableSet nodes;

    public TraversalIterable(Traverser traverser, ImmutableSet nodes, int mode) {
        this.mode = mode;
        this.traverser = traverser;
        this.nodes = nodes;
    }

    @Override
    public final Iterator iterator() {
        Iterator postOrderIterator;
        int i = this.mode;
        ImmutableSet<Object> nodes = this.nodes;
        Traverser traverser = this.traverser;
        switch (i) {
            case 0:
                GraphTraversal root = traverser.newTraversal();
                UnmodifiableIterator<Object> iterator = nodes.iterator();
                ArrayDeque<UnmodifiableIterator<Object>> deque = new ArrayDeque<>();
                deque.add(iterator);
                postOrderIterator = new TopDownIterator(root, deque, 2);
                break;
            case 1:
                root = traverser.newTraversal();
                iterator = nodes.iterator();
                deque = new ArrayDeque<>();
                deque.add(iterator);
                postOrderIterator = new TopDownIterator(root, deque, 1);
                break;
            default:
                root = traverser.newTraversal();
                iterator = nodes.iterator();
                deque = new ArrayDeque<>();
                ArrayDeque<Object> visitedNodes = new ArrayDeque<>();
                // In this mode the start-node iterator goes into visitedNodes, not into deque,
                // which starts empty.
                visitedNodes.add(iterator);
                postOrderIterator = new PostOrderIterator(3, root, visitedNodes, deque);
        }
        return postOrderIterator;
    }
}
