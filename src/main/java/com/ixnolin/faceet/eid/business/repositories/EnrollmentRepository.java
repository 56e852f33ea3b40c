package com.ixnolin.faceet.eid.business.repositories;

import androidx.lifecycle.MutableLiveData;

import com.ixnolin.faceet.eid.business.exceptions.EIDError;

/**
 * The enrollment request, its response and its error, shared by the eID screens.
 */
public final class EnrollmentRepository {

    public static final EnrollmentRepository instance = new EnrollmentRepository();

    public final MutableLiveData<String> requestData = new MutableLiveData<>();
    public final MutableLiveData<String> responseData = new MutableLiveData<>();
    public final MutableLiveData<EIDError> errorData = new MutableLiveData<>();

    private EnrollmentRepository() {
    }
}
