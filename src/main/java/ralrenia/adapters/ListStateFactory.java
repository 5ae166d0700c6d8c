/*
 * Each invoke returns a new WatchFacePagingSource built from the repository's API and preferences.
 * Paging asks for a fresh source after every invalidation, because a used source cannot be reused.
 */
package ralrenia.adapters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListStateFactory
extends Lambda
implements Function0 {
    public final WatchFaceRepository repository;

    public ListStateFactory(WatchFaceRepository watchFaceRepository) {
        super(0);
        this.repository = watchFaceRepository;
    }

    @Override
    public final Object invoke() {
        WatchFaceRepository watchFaceRepository = this.repository;
        return new WatchFacePagingSource(watchFaceRepository.getApi(), watchFaceRepository.getPreferences());
    }
}
