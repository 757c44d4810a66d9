package ocs.zencare.com;

public interface Config {

	// Google project id
	 String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID"; 

	// Message key
	 String MESSAGE_KEY = "message";

}
