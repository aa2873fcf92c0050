/*
 * Trie keyed by the int codes of a KeySequence, with each node's children kept in a SparseArray.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public KeySequence value;
    public final SparseArray children;

    public TrieNode(int capacity) {
        this.children = new SparseArray(capacity);
    }

    public final void insert(KeySequence entry, int index, int end) {
        int key = entry.codeAt(index);
        SparseArray<TrieNode> nodes = this.children;
        TrieNode child = nodes == null ? null : (TrieNode) nodes.get(key);
        if (child == null) {
            child = new TrieNode(1);
            nodes.put(entry.codeAt(index), child);
        }
        // end is inclusive: for codes 'a','b' with index 0 and end 1, nodes a then b are made or
        // reused and b holds the entry.
        if (end > index) {
            child.insert(entry, index + 1, end);
        } else {
            child.value = entry;
        }
    }
}
