package ocs.zencare.com;

public interface Config {

	// Google project id
	 String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID"; 

	// Message key
	 String MESSAGE_KEY = "message";

	// API server address, read once; the tests and the start point it at this machine
	 String SERVER_URL = System.getProperty("server.url", "https://203.0.113.10");

}
