/*
 * Adapts a boundary profile store to the androidx.webkit ProfileStore interface. Each method first
 * checks MULTI_PROFILE support and throws the unsupported-operation exception when it is absent;
 * otherwise it delegates to the boundary object. Profiles come back as InvocationHandler proxies,
 * which BoundaryReflection casts to ProfileBoundaryInterface before they are wrapped in a
 * ProfileAdapter.
 */
package unnamed;

import androidx.webkit.ProfileStore;

import java.lang.reflect.InvocationHandler;
import java.util.List;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

public final class ProfileStoreWrapper implements ProfileStore {
    public static ProfileStoreWrapper instance;
    public final ProfileStoreBoundaryInterface boundary;

    public ProfileStoreWrapper(ProfileStoreBoundaryInterface profileStoreBoundaryInterface) {
        this.boundary = profileStoreBoundaryInterface;
    }

    @Override // androidx.webkit.ProfileStore
    public final boolean deleteProfile(String str) {
        if (!WebViewFeatures.MULTI_PROFILE.isSupported()) {
            throw WebViewFeatures.unsupportedOperation();
        }
        // The result is the boundary's own boolean for the deletion.
        return this.boundary.deleteProfile(str);
    }

    @Override // androidx.webkit.ProfileStore
    public final List getAllProfileNames() {
        if (WebViewFeatures.MULTI_PROFILE.isSupported()) {
            return this.boundary.getAllProfileNames();
        }
        throw WebViewFeatures.unsupportedOperation();
    }

    @Override // androidx.webkit.ProfileStore
    public final WebProfile getOrCreateProfile(String str) {
        if (WebViewFeatures.MULTI_PROFILE.isSupported()) {
            // Creating or fetching always yields a profile, so the result is wrapped with no null
            // check.
            return new ProfileAdapter((ProfileBoundaryInterface) BoundaryReflection.castTo(ProfileBoundaryInterface.class, this.boundary.getOrCreateProfile(str)));
        }
        throw WebViewFeatures.unsupportedOperation();
    }

    @Override // androidx.webkit.ProfileStore
    public final WebProfile getProfile(String str) {
        if (WebViewFeatures.MULTI_PROFILE.isSupported()) {
            InvocationHandler profile = this.boundary.getProfile(str);
            // A name the store does not know gives null instead of an adapter.
            if (profile != null) {
                return new ProfileAdapter((ProfileBoundaryInterface) BoundaryReflection.castTo(ProfileBoundaryInterface.class, profile));
            }
            return null;
        }
        throw WebViewFeatures.unsupportedOperation();
    }
}
