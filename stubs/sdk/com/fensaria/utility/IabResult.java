// Stand-in for the Google Play in-app billing helper: the result of a billing operation.
package com.fensaria.utility;

public class IabResult {
	public static final int OK = 0;
	public static final int USER_CANCELED = 1;
	public static final int ITEM_NOT_OWNED = 8;

	private int mResponse;
	private String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		// The message is kept as given; the Play sample IabResult appends the response code's
		// description to it.
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String getMessage() {
		return mMessage;
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response " + mResponse + ")";
	}
}
