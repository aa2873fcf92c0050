/*
 * Passes every type and value lookup straight to the wrapped resolver; both methods are final, so
 * subclasses cannot change that forwarding.
 */
package unnamed;

public abstract class DelegatingTypeResolver extends TypeResolver {
    public final TypeResolver delegate;

    public DelegatingTypeResolver(TypeResolver typeResolver) {
        this.delegate = typeResolver;
    }

    @Override
    public final Class resolveType(Object typeId) {
        return delegate.resolveType(typeId);
    }

    @Override
    public final Object resolveValue(Object value) {
        return delegate.resolveValue(value);
    }
}
