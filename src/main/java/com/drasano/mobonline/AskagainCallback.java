package com.drasano.mobonline;

// asked whether to request the denied permissions once more
public interface AskagainCallback {

	void showRequestPermission(UserResponse response);

	interface UserResponse {
		void result(boolean askAgain);
	}
}
