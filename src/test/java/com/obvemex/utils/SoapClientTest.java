/*
 * Tests SoapClient against a backend started by AppTestSupport before each test, using one method
 * that registers an account, logs in and asks for a password reminder. Login replies arrive as
 * JSON arrays that Gson turns into LoginResponse objects. Registration has to come first, because
 * the later login and reminder calls expect that account to exist.
 */
package com.obvemex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.obvemex.AppTestSupport;
import com.obvemex.model.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SoapClient's three calls against the backend stand-in, with and without the auth header. */
@RunWith(RobolectricTestRunner.class)
public class SoapClientTest {

	String url;

	@Before
	public void setUp() throws Exception {
		url = AppTestSupport.startBackend();
	}

	/**
	 * Every client shares the namespace and backend URL; only the action, method and auth flag
	 * change.
	 */
	private SoapClient client(String action, String method, boolean auth) {
		return new SoapClient(action, method, AppConstant.SOAP_NAME_SPACE, url, true, auth);
	}

	private LoginResponse login(String email, String password, boolean auth) throws Exception {
		SoapClient login = client(AppConstant.SOAP_ACTION_GET_LOGIN_VIEWER, AppConstant.SOAP_METHOD_GET_LOGIN_VIEWER, auth);
		login.addParameter("email", email);
		login.addParameter("password", password);
		String reply = login.executeCallResponse().getResponse().toString();
		// Only the first element of the JSON array is used, so an empty reply array would throw.
		return new Gson().fromJson(reply, LoginResponse[].class)[0];
	}

	@Test
	public void executeCallSendsItsParametersAndTheOthersReadTheReply() throws Exception {
		SoapClient register = client(AppConstant.SOAP_ACTION_REGISTER_EMAIL, AppConstant.SOAP_METHOD_REGISTER_EMAIL, false);
		register.addParameter("email", "soap.client@example.com");
		register.addParameter("password", "pass1234");
		register.addParameter("name", "Soap Client");
		register.executeCall();
		// The parameter list is empty after executeCall runs.
		assertTrue(register.getParameters().isEmpty());

		LoginResponse viewer = login("soap.client@example.com", "pass1234", true);
		// An empty result marks a successful login, while a wrong password yields a message.
		assertEquals("", viewer.getResult());
		assertEquals("Soap Client", viewer.getViewerName());
		assertEquals("The password is not correct", login("soap.client@example.com", "wrong", false).getResult());

		SoapClient retrieve = client(AppConstant.SOAP_ACTION_GET_PWR, AppConstant.SOAP_METHOD_GET_PWR, true);
		retrieve.addParameter("email", "soap.client@example.com");
		// The reminder reply is read from the first property of the SOAP object, not through
		// executeCallResponse.
		String reply = retrieve.executeCallToSoap().getProperty(0).toString();
		assertTrue(reply, reply.contains("sent to soap.client@example.com"));
	}
}
