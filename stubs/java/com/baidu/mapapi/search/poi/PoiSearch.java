// Stand-in for the Baidu search SDK's PoiSearch: there is no search service here, so every
// search is answered, later on the main thread as the SDK does, with a RESULT_NOT_FOUND result.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answerNotFound();
    }

    public boolean searchInBound(PoiBoundSearchOption option) {
        return answerNotFound();
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answerNotFound();
    }

    private boolean answerNotFound() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    PoiResult result = new PoiResult();
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
