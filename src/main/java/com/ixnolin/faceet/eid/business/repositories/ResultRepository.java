package com.ixnolin.faceet.eid.business.repositories;

import androidx.lifecycle.MutableLiveData;

/**
 * The enrollment result of the eID flow.
 */
public final class ResultRepository {

    public static final ResultRepository instance = new ResultRepository();

    public final MutableLiveData<Boolean> result = new MutableLiveData<>();

    private ResultRepository() {
    }
}
