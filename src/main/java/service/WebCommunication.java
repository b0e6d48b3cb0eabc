/*
 * Wraps operations of a SOAP 1.1 web service as blocking instance methods that each return the
 * service's reply as text. Every call method follows the same path: it builds a SoapObject named
 * after the operation, adds string PropertyInfo parameters in a fixed order, and wraps it in a
 * .NET-style SoapSerializationEnvelope. It then posts the envelope through a new HttpTransportSE
 * with the shared timeout to one of two ASMX endpoints, and returns toString of the envelope
 * response. Exceptions from the transport call or response read are logged and turned into "0",
 * which is also the value when the reply is null. The only shared state is the static endpoint
 * configuration; isOnline probes the registration endpoint separately with a plain HTTP GET.
 */
package service;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Has no instance fields and every method works only on locals and static constants, so one
 * instance can be reused and concurrent calls share no request, envelope or transport objects.
 */
public class WebCommunication {
	public static String live=System.getProperty("service.url", "http://service.example/");
	/**
	 * Computed once from live at class initialization, so assigning live afterwards changes
	 * neither _URL nor _URL_LIST. Account, profile, college, ship, member-request and message
	 * operations post here, and isOnline sends its GET here.
	 */
	public static final String _URL=live+"cRegistration.asmx";
	/**
	 * Endpoint for the question, comment, like, subscription, banner, download and notification
	 * operations.
	 */
	public static final String _URL_LIST=live+"cQuestion.asmx";
	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Milliseconds handed to every HttpTransportSE: 300000 ms is 300 seconds, so one call can
	 * block its thread for up to five minutes before the exception path returns "0".
	 */
	private static final int TIMEOUT = 300000;
	/**
	 * Operation names used as the request element name. Each must match the server's method name
	 * exactly, letter case included. Several methods use inline literals instead of a constant.
	 */
	private static final String REGISTER_USER = "SaveCustomerRegistration";
	private static final String LIST_QUESTION_CATEGORY = "ListQuestionCategory";
	private static final String UPDATE_LIKE = "UpdateLikeDislike";
	private static final String LOGIN_USER = "GetCustomerLogin";
	private static final String LISTNOTIFICATION = "ListNotification";
	private static final String LISTDOWNLOAD = "ListDownloads";
	private static final String FORGOT = "ForgotPassword";
	private static final String LISTQUESTION = "ListQuestion";
	private static final String SEARCHQUESTION = "SearchQuestion";
	private static final String GET_NEXT_PREV = "GetNextOrPreviousQuestionDetails";
	private static final String SAVE_QUESTION_COUNT ="SaveQuestionCount";
	private static final String SaveComment ="SaveComment";
	private static final String LoginCount ="LoginCount";
	private static final String SAVE_SUGGESTION = "SaveAnswerSuggestion";
	private static final String SAVE_QUESTION = "SaveQuestionFromApp";
		

	/**
	 * Sends cEmail, cPhone, cPassword and name, in that order, to SaveCustomerRegistration on the
	 * registration endpoint. It returns the reply's text, or "0" on a null reply or any exception
	 * from the call.
	 */
	public String userRegistration(String cEmail, String cPhone, String cPassword, String name) {
		// Starts at "0" so that a null response, which skips the assignment below, yields the same
		// value as a failed call.
		String result="0";
		// The SOAPAction header value; it is written out in full here and has to stay in step with
		// REGISTER_USER and NAMESPACE.
		String	SOAP_ACTION = "http://tempuri.org/SaveCustomerRegistration";
			// The request element lives in NAMESPACE and is named after the operation; the
			// properties added next become its child elements in the order added.
			SoapObject request_search = new SoapObject(NAMESPACE,
					REGISTER_USER);
			// Each parameter is a named, String-typed PropertyInfo; the name is the element the
			// server reads, so a renamed element reaches the server as a different parameter.
			PropertyInfo cEmailId = new PropertyInfo();
			cEmailId.setName("cEmail");
			cEmailId.setValue(cEmail);
			cEmailId.setType(String.class);
			request_search.addProperty(cEmailId);
			PropertyInfo cPhoneId = new PropertyInfo();
			cPhoneId.setName("cPhone");
			cPhoneId.setValue(cPhone);
			cPhoneId.setType(String.class);
			request_search.addProperty(cPhoneId);
			PropertyInfo cPasswordId = new PropertyInfo();
			cPasswordId.setName("cPassword");
			cPasswordId.setValue(cPassword);
			cPasswordId.setType(String.class);
			request_search.addProperty(cPasswordId);
			PropertyInfo nameId = new PropertyInfo();
			nameId.setName("name");
			nameId.setValue(name);
			nameId.setType(String.class);
			request_search.addProperty(nameId);
			// SOAP 1.1 envelope, the version used by every method here.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			// dotNet = true makes ksoap2 write the parameters in the namespace-qualified form that
			// ASMX services read; without it such a service receives the parameters as missing.
			envelope.dotNet = true;
			// Attaches the request as the body of the outgoing envelope; the same envelope object
			// later carries the parsed reply.
			envelope.setOutputSoapObject(request_search);

			// A fresh transport per call, bound to _URL with the five-minute TIMEOUT.
			HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
			try {
				// Posts the envelope and blocks until the reply is parsed into the same envelope
				// or an exception is thrown; on Android this network I/O has to run off the main
				// thread.
				httpTransport.call(SOAP_ACTION, envelope);
				// getResponse returns the result object of the reply body; for a plain string
				// reply, toString gives its text.
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				// Any exception lands here, whether an I/O error, a timeout or a SOAP fault. The
				// message is logged under tag "error", and "" + getMessage() turns a null message
				// into the text "null" instead of failing.
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			// The caller gets "0" for both failure and a null reply, so "0" is the only failure
			// signal a caller can test.
			return result;
		}


	/**
	 * Sends regId, qId, suggestion, img1, img2 and img3, in that order, to SaveAnswerSuggestion.
	 * The image arguments are strings and go out exactly as given, so any encoding of image data
	 * is the caller's job.
	 */
	public String getSaveSuggestion(String regId, String qId, String suggestion,String img1,String img2,String img3 ) {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/SaveAnswerSuggestion";
			SoapObject request_search = new SoapObject(NAMESPACE,
					SAVE_SUGGESTION);
			PropertyInfo regIdId = new PropertyInfo();
			regIdId.setName("regId");
			regIdId.setValue(regId);
			regIdId.setType(String.class);
			request_search.addProperty(regIdId);

			PropertyInfo qIdId = new PropertyInfo();
			qIdId.setName("qId");
			qIdId.setValue(qId);
			qIdId.setType(String.class);
			request_search.addProperty(qIdId);

			PropertyInfo suggestionId = new PropertyInfo();
			suggestionId.setName("suggestion");
			suggestionId.setValue(suggestion);
			suggestionId.setType(String.class);
			request_search.addProperty(suggestionId);

			PropertyInfo img1Id = new PropertyInfo();
			img1Id.setName("img1");
			img1Id.setValue(img1);
			img1Id.setType(String.class);
			request_search.addProperty(img1Id);

			PropertyInfo img2Id = new PropertyInfo();
			img2Id.setName("img2");
			img2Id.setValue(img2);
			img2Id.setType(String.class);
			request_search.addProperty(img2Id);

			PropertyInfo img3Id = new PropertyInfo();
			img3Id.setName("img3");
			img3Id.setValue(img3);
			img3Id.setType(String.class);
			request_search.addProperty(img3Id);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			// Posts to the question endpoint, not the registration endpoint that userRegistration
			// uses.
			HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}


	/**
	 * Sends eight strings to SaveQuestionFromApp on the question endpoint, in Java parameter
	 * order: regId, qCatId, qTypeId, questionName, answer, img1, img2, img3.
	 */
	public String getSaveQuestion(String regId, String qCatId, String qTypeId,String questionName,String answer,String img1,String img2,String img3) {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/SaveQuestionFromApp";
			SoapObject request_search = new SoapObject(NAMESPACE,
					SAVE_QUESTION);
			PropertyInfo regIdId = new PropertyInfo();
			regIdId.setName("regId");
			regIdId.setValue(regId);
			regIdId.setType(String.class);
			request_search.addProperty(regIdId);

			PropertyInfo qCatIdId = new PropertyInfo();
			qCatIdId.setName("qCatId");
			qCatIdId.setValue(qCatId);
			qCatIdId.setType(String.class);
			request_search.addProperty(qCatIdId);

			PropertyInfo qTypeIdId = new PropertyInfo();
			qTypeIdId.setName("qTypeId");
			qTypeIdId.setValue(qTypeId);
			qTypeIdId.setType(String.class);
			request_search.addProperty(qTypeIdId);

					
			// The question text and answer follow the three identifiers, matching the Java
			// parameter order.
			PropertyInfo questionNameId = new PropertyInfo();
			questionNameId.setName("questionName");
			questionNameId.setValue(questionName);
			questionNameId.setType(String.class);
			request_search.addProperty(questionNameId);

			PropertyInfo answerId = new PropertyInfo();
			answerId.setName("answer");
			answerId.setValue(answer);
			answerId.setType(String.class);
			request_search.addProperty(answerId);

			PropertyInfo img1Id = new PropertyInfo();
			img1Id.setName("img1");
			img1Id.setValue(img1);
			img1Id.setType(String.class);
			request_search.addProperty(img1Id);

			PropertyInfo img2Id = new PropertyInfo();
			img2Id.setName("img2");
			img2Id.setValue(img2);
			img2Id.setType(String.class);
			request_search.addProperty(img2Id);

			PropertyInfo img3Id = new PropertyInfo();
			img3Id.setName("img3");
			img3Id.setValue(img3);
			img3Id.setType(String.class);
			request_search.addProperty(img3Id);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			// Same transport, call and "0"-on-failure handling as userRegistration, against
			// _URL_LIST.
			HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}

	
	/**
	 * Calls GetBannerAdsForApp with an empty request element, since no properties are added. The
	 * operation name is an inline literal, so it must match both the element name and the
	 * SOAP_ACTION suffix by hand.
	 */
	public String getBanner() {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/GetBannerAdsForApp";
			SoapObject request_search = new SoapObject(NAMESPACE,
					"GetBannerAdsForApp");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			// Question endpoint; the returned text is whatever toString yields for the reply
			// object.
			HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}

	/**
	 * Calls ListCollege with no parameters on the registration endpoint and returns the reply text
	 * or "0".
	 */
	public String getListCollege() {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/ListCollege";
			SoapObject request_search = new SoapObject(NAMESPACE,
					"ListCollege");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			// Unlike getBanner this parameterless call goes to _URL.
			HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}

	/**
	 * Calls ListShip with no parameters on the registration endpoint. It has the same structure as
	 * getListCollege, with only the operation name differing.
	 */
	public String getListShip() {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/ListShip";
			SoapObject request_search = new SoapObject(NAMESPACE,
					"ListShip");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}
	/**
	 * Sends UpdateCollgeAndShip, spelled exactly as the server method, to the registration
	 * endpoint. The element order is cCollege, cShip, regId, category, which is not the Java
	 * parameter order of category, cCollege, cShip, regId. Each value is tagged with its own name,
	 * so callers must still pass the arguments in Java order.
	 */
	public String UpdateCollgeAndShip(String category,String cCollege,String cShip,String regId)

	{
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/UpdateCollgeAndShip";
			SoapObject request_search = new SoapObject(NAMESPACE,
					"UpdateCollgeAndShip");
			PropertyInfo cCollegeId = new PropertyInfo();
			cCollegeId.setName("cCollege");
			cCollegeId.setValue(cCollege);
			cCollegeId.setType(String.class);
			request_search.addProperty(cCollegeId);

			PropertyInfo cShipId = new PropertyInfo();
			cShipId.setName("cShip");
			cShipId.setValue(cShip);
			cShipId.setType(String.class);
			request_search.addProperty(cShipId);

			PropertyInfo regIdId = new PropertyInfo();
			regIdId.setName("regId");
			regIdId.setValue(regId);
			regIdId.setType(String.class);
			request_search.addProperty(regIdId);

			// category is added last although it is the first Java parameter.
			PropertyInfo categoryId = new PropertyInfo();
			categoryId.setName("category");
			categoryId.setValue(category);
			categoryId.setType(String.class);
			request_search.addProperty(categoryId);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}


	/**
	 * Sends SaveSubscription to the question endpoint with elements in the order RegistrationId,
	 * SubscriptionStatus, QuestionCategoryId, SubscriptionAmount. The amount is a string passed
	 * unchanged, so no numeric formatting or checking happens on the client.
	 */
	public String SaveSubscription(String RegistrationId, String QuestionCategoryId, String SubscriptionAmount,String SubscriptionStatus) {
		String result="0";
			String	SOAP_ACTION = "http://tempuri.org/SaveSubscription";
			SoapObject request_search = new SoapObject(NAMESPACE,
					"SaveSubscription");
			PropertyInfo RegistrationIdId = new PropertyInfo();
			RegistrationIdId.setName("RegistrationId");
			RegistrationIdId.setValue(RegistrationId);
			RegistrationIdId.setType(String.class);
			request_search.addProperty(RegistrationIdId);

			// SubscriptionStatus goes second, ahead of the category and amount, although it is the
			// last Java parameter.
			PropertyInfo SubscriptionStatusId = new PropertyInfo();
			SubscriptionStatusId.setName("SubscriptionStatus");
			SubscriptionStatusId.setValue(SubscriptionStatus);
			SubscriptionStatusId.setType(String.class);
			request_search.addProperty(SubscriptionStatusId);

			PropertyInfo QuestionCategoryIdId = new PropertyInfo();
			QuestionCategoryIdId.setName("QuestionCategoryId");
			QuestionCategoryIdId.setValue(QuestionCategoryId);
			QuestionCategoryIdId.setType(String.class);
			request_search.addProperty(QuestionCategoryIdId);

			PropertyInfo SubscriptionAmountId = new PropertyInfo();
			SubscriptionAmountId.setName("SubscriptionAmount");
			SubscriptionAmountId.setValue(SubscriptionAmount);
			SubscriptionAmountId.setType(String.class);
			request_search.addProperty(SubscriptionAmountId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}
	
	/**
	 * Calls GetQuestionDetails with the single questionId element on the question endpoint and
	 * returns the reply text or "0".
	 */
	public String getlistdetail(String questionId){
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/GetQuestionDetails";
			SoapObject request_search = new SoapObject(NAMESPACE,
					"GetQuestionDetails");
			PropertyInfo questionId_id = new PropertyInfo();
			questionId_id.setName("questionId");
			questionId_id.setValue(questionId);
			questionId_id.setType(String.class);
			request_search.addProperty(questionId_id);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}
	/**
	 * Sends questionId, flag and catId to GetNextOrPreviousQuestionDetails. flag is forwarded
	 * unchanged, so the values that choose the direction are defined by the server, not checked
	 * here.
	 */
	public String getGetNextPrev(String questionId,String flag,String catId){
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/GetNextOrPreviousQuestionDetails";
			SoapObject request_search = new SoapObject(NAMESPACE,
					GET_NEXT_PREV);
			PropertyInfo questionId_id = new PropertyInfo();
			questionId_id.setName("questionId");
			questionId_id.setValue(questionId);
			questionId_id.setType(String.class);
			request_search.addProperty(questionId_id);

			PropertyInfo flag_id = new PropertyInfo();
			flag_id.setName("flag");
			flag_id.setValue(flag);
			flag_id.setType(String.class);
			request_search.addProperty(flag_id);
			
			PropertyInfo catId_id = new PropertyInfo();
			catId_id.setName("catId");
			catId_id.setValue(catId);
			catId_id.setType(String.class);
			request_search.addProperty(catId_id);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}

	/**
	 * Sends SaveQuestionCount to the question endpoint. Although the Java parameters are (qId,
	 * regId), regId is added first and qId second; because each element is named, the order of
	 * Java arguments is what callers must respect.
	 */
	public String SaveQuestionCount(String qId,String regId){
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/SaveQuestionCount";
			SoapObject request_search = new SoapObject(NAMESPACE,
					SAVE_QUESTION_COUNT);
			PropertyInfo regId_id = new PropertyInfo();
			regId_id.setName("regId");
			regId_id.setValue(regId);
			regId_id.setType(String.class);
			request_search.addProperty(regId_id);

			PropertyInfo qId_id = new PropertyInfo();
			qId_id.setName("qId");
			qId_id.setValue(qId);
			qId_id.setType(String.class);
			request_search.addProperty(qId_id);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}

	/**
	 * Sends regId, qId and comment, in that order, to the question endpoint. The operation name
	 * comes from the constant SaveComment, which shares its name with this method; inside the
	 * method body the bare name refers to that field.
	 */
	public String SaveComment(String qId,String regId,String comment){
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/SaveComment";
			SoapObject request_search = new SoapObject(NAMESPACE,
					SaveComment);
			PropertyInfo regId_id = new PropertyInfo();
			regId_id.setName("regId");
			regId_id.setValue(regId);
			regId_id.setType(String.class);
			request_search.addProperty(regId_id);

			PropertyInfo qId_id = new PropertyInfo();
			qId_id.setName("qId");
			qId_id.setValue(qId);
			qId_id.setType(String.class);
			request_search.addProperty(qId_id);
			
			PropertyInfo comment_id = new PropertyInfo();
			comment_id.setName("comment");
			comment_id.setValue(comment);
			comment_id.setType(String.class);
			request_search.addProperty(comment_id);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}

	/**
	 * Calls LoginCount with regId on the registration endpoint; the operation name comes from the
	 * constant LoginCount.
	 */
	public String login_count(String regId){
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/LoginCount";
			SoapObject request_search = new SoapObject(NAMESPACE,
					LoginCount);
			
			PropertyInfo regId_id = new PropertyInfo();
			regId_id.setName("regId");
			regId_id.setValue(regId);
			regId_id.setType(String.class);
			request_search.addProperty(regId_id);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}
	
	/**
	 * Sends regId, qId and lkdk to UpdateLikeDislike on the question endpoint. lkdk is forwarded
	 * as given, with no client-side restriction on its value.
	 */
	public String getUpdateLike(String regId, String qId, String lkdk) {
		String result="0";
		 String	SOAP_ACTION = "http://tempuri.org/UpdateLikeDislike";
			SoapObject request_search = new SoapObject(NAMESPACE,
					UPDATE_LIKE);
			PropertyInfo regId_id = new PropertyInfo();
			regId_id.setName("regId");
			regId_id.setValue(regId);
			regId_id.setType(String.class);
			request_search.addProperty(regId_id);

			PropertyInfo qId_id = new PropertyInfo();
			qId_id.setName("qId");
			qId_id.setValue(qId);
			qId_id.setType(String.class);
			request_search.addProperty(qId_id);
			
			PropertyInfo lkdk_id = new PropertyInfo();
			lkdk_id.setName("lkdk");
			lkdk_id.setValue(lkdk);
			lkdk_id.setType(String.class);
			request_search.addProperty(lkdk_id);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}

	/**
	 * Calls ListQuestion on the question endpoint with qTypeId then catId; the reply text usually
	 * carries the list, and "0" comes back when the call fails.
	 */
	public String ListQuestion(String qTypeId,String catId) {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/ListQuestion";
		SoapObject request_search = new SoapObject(NAMESPACE,
				LISTQUESTION);
		PropertyInfo qTypeId_id = new PropertyInfo();
		qTypeId_id.setName("qTypeId");
		qTypeId_id.setValue(qTypeId);
		qTypeId_id.setType(String.class);
		request_search.addProperty(qTypeId_id);
		
		PropertyInfo catId_id = new PropertyInfo();
		catId_id.setName("catId");
		catId_id.setValue(catId);
		catId_id.setType(String.class);
		request_search.addProperty(catId_id);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request_search);

		HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			if(response!=null)
				result=response.toString();
		} catch (Exception exception) {
			result = "0";
			Log.e("error", ""+exception.getMessage());
			exception.printStackTrace();
		}
		return result;
		}

	/**
	 * Calls GetWrittenQuestion with only catId on the question endpoint.
	 */
	public String GetWrittenQuestion(String catId) {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/GetWrittenQuestion";
		SoapObject request_search = new SoapObject(NAMESPACE,
				"GetWrittenQuestion");
		PropertyInfo catId_id = new PropertyInfo();
		catId_id.setName("catId");
		catId_id.setValue(catId);
		catId_id.setType(String.class);
		request_search.addProperty(catId_id);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request_search);

		HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			if(response!=null)
				result=response.toString();
		} catch (Exception exception) {
			result = "0";
			Log.e("error", ""+exception.getMessage());
			exception.printStackTrace();
		}
		return result;
		}

	/**
	 * Calls ListCommentByQId with the single qId element on the question endpoint.
	 */
	public String ListCommentByQId(String qId) {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/ListCommentByQId";
		SoapObject request_search = new SoapObject(NAMESPACE,
				"ListCommentByQId");
		PropertyInfo qId_id = new PropertyInfo();
		qId_id.setName("qId");
		qId_id.setValue(qId);
		qId_id.setType(String.class);
		request_search.addProperty(qId_id);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request_search);

		HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			if(response!=null)
				result=response.toString();
		} catch (Exception exception) {
			result = "0";
			Log.e("error", ""+exception.getMessage());
			exception.printStackTrace();
		}
		return result;
		}

	/**
	 * Calls ListNotification on the question endpoint with one parameter.
	 */
	public String getNotification(String regId) {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/ListNotification";
		SoapObject request_search = new SoapObject(NAMESPACE,
				LISTNOTIFICATION);
		PropertyInfo regId_id = new PropertyInfo();
		// The regId argument goes out under the element name qId, so the server reads the value by
		// that name.
		regId_id.setName("qId");
		regId_id.setValue(regId);
		regId_id.setType(String.class);
		request_search.addProperty(regId_id);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request_search);

		HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			if(response!=null)
				result=response.toString();
		} catch (Exception exception) {
			result = "0";
			Log.e("error", ""+exception.getMessage());
			exception.printStackTrace();
		}
		return result;
		}

	/**
	 * Calls ListDownloads with an empty request element on the question endpoint.
	 */
	public String getDownload() {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/ListDownloads";
		SoapObject request_search = new SoapObject(NAMESPACE,
				LISTDOWNLOAD);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request_search);

		HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			if(response!=null)
				result=response.toString();
		} catch (Exception exception) {
			result = "0";
			Log.e("error", ""+exception.getMessage());
			exception.printStackTrace();
		}
		return result;
		}

	/**
	 * Forwards condition unchanged as the only parameter of SearchQuestion. An empty string is
	 * sent as is, and what it matches is decided by the server.
	 */
	public String Search(String condition) {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/SearchQuestion";
		SoapObject request_search = new SoapObject(NAMESPACE,
				SEARCHQUESTION);
		PropertyInfo condition_id = new PropertyInfo();
		condition_id.setName("condition");
		condition_id.setValue(condition);
		condition_id.setType(String.class);
		request_search.addProperty(condition_id);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request_search);

		HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			if(response!=null)
				result=response.toString();
		} catch (Exception exception) {
			result = "0";
			Log.e("error", ""+exception.getMessage());
			exception.printStackTrace();
		}
		return result;
	}

	
	
	/**
	 * Calls GetViewedAndTotQuestion with regId on the question endpoint and returns its text or
	 * "0".
	 */
	public String GetViewedAndTotQuestion(String regId) {
	String result="0";
	String	SOAP_ACTION = "http://tempuri.org/GetViewedAndTotQuestion";
	SoapObject request_search = new SoapObject(NAMESPACE,
			"GetViewedAndTotQuestion");
	PropertyInfo regId_id = new PropertyInfo();
	regId_id.setName("regId");
	regId_id.setValue(regId);
	regId_id.setType(String.class);
	request_search.addProperty(regId_id);
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);

	envelope.dotNet = true;
	envelope.setOutputSoapObject(request_search);

	HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
	try {
		httpTransport.call(SOAP_ACTION, envelope);
		Object response = envelope.getResponse();
		if(response!=null)
			result=response.toString();
	} catch (Exception exception) {
		result = "0";
		Log.e("error", ""+exception.getMessage());
		exception.printStackTrace();
	}
	return result;
	}
	
	/**
	 * Calls GetAdsDisplayNo with no parameters on the question endpoint. A caller that parses the
	 * reply as a number also receives "0" after a failed call.
	 */
	public String GetAdsDisplayNo() {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/GetAdsDisplayNo";
		SoapObject request_search = new SoapObject(NAMESPACE,
				"GetAdsDisplayNo");
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request_search);

		HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			if(response!=null)
				result=response.toString();
		} catch (Exception exception) {
			result = "0";
			Log.e("error", ""+exception.getMessage());
			exception.printStackTrace();
		}
		return result;
		}
	/**
	 * Calls GetViewedWrittenAndOralTotQuestion with regId on the question endpoint; it has the
	 * same shape as GetViewedAndTotQuestion with a different operation name.
	 */
	public String GetViewedWrittenAndOralTotQuestion(String regId) {
	String result="0";
	String	SOAP_ACTION = "http://tempuri.org/GetViewedWrittenAndOralTotQuestion";
	SoapObject request_search = new SoapObject(NAMESPACE,
			"GetViewedWrittenAndOralTotQuestion");
	PropertyInfo regId_id = new PropertyInfo();
	regId_id.setName("regId");
	regId_id.setValue(regId);
	regId_id.setType(String.class);
	request_search.addProperty(regId_id);
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);

	envelope.dotNet = true;
	envelope.setOutputSoapObject(request_search);

	HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
	try {
		httpTransport.call(SOAP_ACTION, envelope);
		Object response = envelope.getResponse();
		if(response!=null)
			result=response.toString();
	} catch (Exception exception) {
		result = "0";
		Log.e("error", ""+exception.getMessage());
		exception.printStackTrace();
	}
	return result;
	}
		/**
		 * Sends fromId then toId to ListMemberrequestByStatus on the registration endpoint.
		 */
		public String ListMemberrequestByStatus(String fromId,String toId){
			String result="0";
			String	SOAP_ACTION = "http://tempuri.org/ListMemberrequestByStatus";
				SoapObject request_search = new SoapObject(NAMESPACE,
						"ListMemberrequestByStatus");
				PropertyInfo fromId_id = new PropertyInfo();
				fromId_id.setName("fromId");
				fromId_id.setValue(fromId);
				fromId_id.setType(String.class);
				request_search.addProperty(fromId_id);

				PropertyInfo toId_id = new PropertyInfo();
				toId_id.setName("toId");
				toId_id.setValue(toId);
				toId_id.setType(String.class);
				request_search.addProperty(toId_id);

				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request_search);

				HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					Object response = envelope.getResponse();
					if(response!=null)
						result=response.toString();
				} catch (Exception exception) {
					result = "0";
					Log.e("error", ""+exception.getMessage());
					exception.printStackTrace();
				}
				return result;
			}	
		
		
		/**
		 * The Java name is shorter than the operation it calls,
		 * ListOfusersCollegeWiseShipWiseCategoryWise. Elements go in Java parameter order,
		 * cCollege, cShip, category, regId, to the registration endpoint.
		 */
		public String ListOfusersCollege(String cCollege,String cShip,String category,String regId)
		{
			String result="0";
			// The action literal must keep the full operation name; trimming it to the method name
			// would send a SOAPAction the server does not know.
			String	SOAP_ACTION = "http://tempuri.org/ListOfusersCollegeWiseShipWiseCategoryWise";
				SoapObject request_search = new SoapObject(NAMESPACE,
						"ListOfusersCollegeWiseShipWiseCategoryWise");
				PropertyInfo cCollegeId = new PropertyInfo();
				cCollegeId.setName("cCollege");
				cCollegeId.setValue(cCollege);
				cCollegeId.setType(String.class);
				request_search.addProperty(cCollegeId);
				
				PropertyInfo cShipId = new PropertyInfo();
				cShipId.setName("cShip");
				cShipId.setValue(cShip);
				cShipId.setType(String.class);
				request_search.addProperty(cShipId);

				PropertyInfo categoryId = new PropertyInfo();
				categoryId.setName("category");
				categoryId.setValue(category);
				categoryId.setType(String.class);
				request_search.addProperty(categoryId);

				PropertyInfo regIdId = new PropertyInfo();
				regIdId.setName("regId");
				regIdId.setValue(regId);
				regIdId.setType(String.class);
				request_search.addProperty(regIdId);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request_search);

				HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					Object response = envelope.getResponse();
					if(response!=null)
						result=response.toString();
				} catch (Exception exception) {
					result = "0";
					Log.e("error", ""+exception.getMessage());
					exception.printStackTrace();
				}
				return result;
			}
		/**
		 * Calls RequestList with the single reqId element on the registration endpoint.
		 */
		public String RequestList(String reqId)
		{
			String result="0";
		String	SOAP_ACTION = "http://tempuri.org/RequestList";
				SoapObject request_search = new SoapObject(NAMESPACE,
						"RequestList");
				PropertyInfo reqId_id = new PropertyInfo();
				reqId_id.setName("reqId");
				reqId_id.setValue(reqId);
				reqId_id.setType(String.class);
				request_search.addProperty(reqId_id);

				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request_search);
				HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					Object response = envelope.getResponse();
					if(response!=null)
						result=response.toString();
				} catch (Exception exception) {
					result = "0";
					Log.e("error", ""+exception.getMessage());
					exception.printStackTrace();
				}
				return result;
			}
		/**
		 * Sends fromId, toId and status to SendMessageRequest on the registration endpoint; status
		 * is forwarded unchanged.
		 */
		public String SendMessageRequest(String fromId,String toId,String status)
		{
			String result="0";
			String	SOAP_ACTION = "http://tempuri.org/SendMessageRequest";
				SoapObject request_search = new SoapObject(NAMESPACE,
						"SendMessageRequest");
				PropertyInfo fromId_id = new PropertyInfo();
				fromId_id.setName("fromId");
				fromId_id.setValue(fromId);
				fromId_id.setType(String.class);
				request_search.addProperty(fromId_id);
				
				PropertyInfo toId_id = new PropertyInfo();
				toId_id.setName("toId");
				toId_id.setValue(toId);
				toId_id.setType(String.class);
				request_search.addProperty(toId_id);

				PropertyInfo status_id = new PropertyInfo();
				status_id.setName("status");
				status_id.setValue(status);
				status_id.setType(String.class);
				request_search.addProperty(status_id);

				
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request_search);

				HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					Object response = envelope.getResponse();
					if(response!=null)
						result=response.toString();
				} catch (Exception exception) {
					result = "0";
					Log.e("error", ""+exception.getMessage());
					exception.printStackTrace();
				}
				return result;
			}
		
		/**
		 * Sends fromId, toId and desc to SaveMessage on the registration endpoint; the message
		 * text goes in desc as given.
		 */
		public String SaveMessage (String fromId,String toId,String desc)
		{
			String result="0";
		String	SOAP_ACTION = "http://tempuri.org/SaveMessage";
				SoapObject request_search = new SoapObject(NAMESPACE,
						"SaveMessage");
				PropertyInfo fromId_id = new PropertyInfo();
				fromId_id.setName("fromId");
				fromId_id.setValue(fromId);
				fromId_id.setType(String.class);
				request_search.addProperty(fromId_id);
				
				PropertyInfo toId_id = new PropertyInfo();
				toId_id.setName("toId");
				toId_id.setValue(toId);
				toId_id.setType(String.class);
				request_search.addProperty(toId_id);

				PropertyInfo desc_id = new PropertyInfo();
				desc_id.setName("desc");
				desc_id.setValue(desc);
				desc_id.setType(String.class);
				request_search.addProperty(desc_id);
				
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request_search);

				HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					Object response = envelope.getResponse();
					if(response!=null)
						result=response.toString();
				} catch (Exception exception) {
					result = "0";
					Log.e("error", ""+exception.getMessage());
					exception.printStackTrace();
				}
				return result;
			}
	
		/**
		 * Calls ListMessage with fromId then toId on the registration endpoint.
		 */
		public String ListMessage(String fromId,String toId)
		{
			String result="0";
			String	SOAP_ACTION = "http://tempuri.org/ListMessage";
				SoapObject request_search = new SoapObject(NAMESPACE,
						"ListMessage");
				PropertyInfo fromId_id = new PropertyInfo();
				fromId_id.setName("fromId");
				fromId_id.setValue(fromId);
				fromId_id.setType(String.class);
				request_search.addProperty(fromId_id);
				
				PropertyInfo toId_id = new PropertyInfo();
				toId_id.setName("toId");
				toId_id.setValue(toId);
				toId_id.setType(String.class);
				request_search.addProperty(toId_id);

		
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request_search);
				HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					Object response = envelope.getResponse();
					if(response!=null)
						result=response.toString();
				} catch (Exception exception) {
					result = "0";
					Log.e("error", ""+exception.getMessage());
					exception.printStackTrace();
				}
				return result;
			}
		
		/**
		 * Sends regId and devId to UpdateDeviceId on the registration endpoint.
		 */
		public String UpdateDeviceId(String regId,String devId)
		{
			String result="0";
			String	SOAP_ACTION = "http://tempuri.org/UpdateDeviceId";
				SoapObject request_search = new SoapObject(NAMESPACE,
						"UpdateDeviceId");
				// This PropertyInfo carries the regId argument under the element name regId.
				PropertyInfo reqId_id = new PropertyInfo();
				reqId_id.setName("regId");
				reqId_id.setValue(regId);
				reqId_id.setType(String.class);
				request_search.addProperty(reqId_id);
				
				PropertyInfo devId_id = new PropertyInfo();
				devId_id.setName("devId");
				devId_id.setValue(devId);
				devId_id.setType(String.class);
				request_search.addProperty(devId_id);

				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request_search);
				HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					Object response = envelope.getResponse();
					if(response!=null)
						result=response.toString();
				} catch (Exception exception) {
					result = "0";
					Log.e("error", ""+exception.getMessage());
					exception.printStackTrace();
				}
				return result;
			}
		
		/**
		 * Sends fromId, toId and status to UpdateRequestStatus on the registration endpoint; it
		 * has the same element layout as SendMessageRequest with a different operation.
		 */
		public String UpdateRequestStatus(String fromId,String toId,String status)
		{
			String result="0";
			String	SOAP_ACTION = "http://tempuri.org/UpdateRequestStatus";
				SoapObject request_search = new SoapObject(NAMESPACE,
						"UpdateRequestStatus");
				PropertyInfo fromId_id = new PropertyInfo();
				fromId_id.setName("fromId");
				fromId_id.setValue(fromId);
				fromId_id.setType(String.class);
				request_search.addProperty(fromId_id);

				PropertyInfo toId_id = new PropertyInfo();
				toId_id.setName("toId");
				toId_id.setValue(toId);
				toId_id.setType(String.class);
				request_search.addProperty(toId_id);

				PropertyInfo status_id = new PropertyInfo();
				status_id.setName("status");
				status_id.setValue(status);
				status_id.setType(String.class);
				request_search.addProperty(status_id);
				
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request_search);

				HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					Object response = envelope.getResponse();
					if(response!=null)
						result=response.toString();
				} catch (Exception exception) {
					result = "0";
					Log.e("error", ""+exception.getMessage());
					exception.printStackTrace();
				}
				return result;
			}
		
		/**
		 * Sends UpdateProfile to the registration endpoint with seven elements in Java parameter
		 * order: cEmail, cPhone, cMemberName, cCollege, cShip, regId, catName.
		 */
		public String UpdateProfile(String cEmail,String cPhone,String cMemberName,String cCollege,String cShip,String regId,String catName)
		{
			String result="0";
			String	SOAP_ACTION = "http://tempuri.org/UpdateProfile";
				SoapObject request_search = new SoapObject(NAMESPACE,
						"UpdateProfile");
				PropertyInfo cEmailId = new PropertyInfo();
				cEmailId.setName("cEmail");
				cEmailId.setValue(cEmail);
				cEmailId.setType(String.class);
				request_search.addProperty(cEmailId);

				PropertyInfo cPhoneId = new PropertyInfo();
				cPhoneId.setName("cPhone");
				cPhoneId.setValue(cPhone);
				cPhoneId.setType(String.class);
				request_search.addProperty(cPhoneId);

				PropertyInfo cMemberNameId = new PropertyInfo();
				cMemberNameId.setName("cMemberName");
				cMemberNameId.setValue(cMemberName);
				cMemberNameId.setType(String.class);
				request_search.addProperty(cMemberNameId);

				PropertyInfo cCollegeId = new PropertyInfo();
				cCollegeId.setName("cCollege");
				cCollegeId.setValue(cCollege);
				cCollegeId.setType(String.class);
				request_search.addProperty(cCollegeId);

				PropertyInfo cShipId = new PropertyInfo();
				cShipId.setName("cShip");
				cShipId.setValue(cShip);
				cShipId.setType(String.class);
				request_search.addProperty(cShipId);

				PropertyInfo regIdId = new PropertyInfo();
				regIdId.setName("regId");
				regIdId.setValue(regId);
				regIdId.setType(String.class);
				request_search.addProperty(regIdId);

				PropertyInfo catNameId = new PropertyInfo();
				catNameId.setName("catName");
				catNameId.setValue(catName);
				catNameId.setType(String.class);
				request_search.addProperty(catNameId);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request_search);

				HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
				try {
					httpTransport.call(SOAP_ACTION, envelope);
					Object response = envelope.getResponse();
					if(response!=null)
						result=response.toString();
				} catch (Exception exception) {
					result = "0";
					Log.e("error", ""+exception.getMessage());
					exception.printStackTrace();
				}
				return result;
			}
		
	/**
	 * Calls ListQuestionCategory, through LIST_QUESTION_CATEGORY, with qTypeId on the question
	 * endpoint and returns the reply text or "0".
	 */
	public String Subscription(String qTypeId) {
		String result="0";
		String	SOAP_ACTION = "http://tempuri.org/ListQuestionCategory";
		SoapObject request_search = new SoapObject(NAMESPACE,
				LIST_QUESTION_CATEGORY);
		PropertyInfo qTypeId_id = new PropertyInfo();
		qTypeId_id.setName("qTypeId");
		qTypeId_id.setValue(qTypeId);
		qTypeId_id.setType(String.class);
		request_search.addProperty(qTypeId_id);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request_search);

		HttpTransportSE httpTransport = new HttpTransportSE(_URL_LIST, TIMEOUT);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			if(response!=null)
				result=response.toString();
		} catch (Exception exception) {
			result = "0";
			Log.e("error", ""+exception.getMessage());
			exception.printStackTrace();
		}
		return result;
		}
	/**
	 * Sends userId and cPassword to GetCustomerLogin on the registration endpoint. The reply text
	 * is returned as is, so a caller tells success from failure only by the server's content or by
	 * "0".
	 */
	public String login(String userId, String cPassword) {
		String result="0";
			String	SOAP_ACTION = "http://tempuri.org/GetCustomerLogin";
			SoapObject request_search = new SoapObject(NAMESPACE,
					LOGIN_USER);
			PropertyInfo userId_id = new PropertyInfo();
			userId_id.setName("userId");
			userId_id.setValue(userId);
			userId_id.setType(String.class);
			request_search.addProperty(userId_id);

			PropertyInfo cPassword_id = new PropertyInfo();
			cPassword_id.setName("cPassword");
			cPassword_id.setValue(cPassword);
			cPassword_id.setType(String.class);
			request_search.addProperty(cPassword_id);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}
		
	/**
	 * Calls ForgotPassword with the single emailId element on the registration endpoint.
	 */
	public String forgot(String emailId) {
		String result="0";
			String	SOAP_ACTION = "http://tempuri.org/ForgotPassword";
			SoapObject request_search = new SoapObject(NAMESPACE,
					FORGOT);
			PropertyInfo emailId_id = new PropertyInfo();
			emailId_id.setName("emailId");
			emailId_id.setValue(emailId);
			emailId_id.setType(String.class);
			request_search.addProperty(emailId_id);

			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request_search);

			HttpTransportSE httpTransport = new HttpTransportSE(_URL, TIMEOUT);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				if(response!=null)
					result=response.toString();
			} catch (Exception exception) {
				result = "0";
				Log.e("error", ""+exception.getMessage());
				exception.printStackTrace();
			}
			return result;
		}
	
	
	/**
	 * Blocking static check: a plain HTTP GET to _URL, with no SOAP envelope. The HTTP status is
	 * not inspected, so any reply whose body reads as non-empty text counts.
	 */
	public static boolean isOnline() {
		boolean val = false;
		// Online means the service answered a GET with a non-empty body
		try {
			// A 5000 ms connect timeout and a 10000 ms read timeout keep this probe far shorter
			// than the 300000 ms SOAP TIMEOUT.
			int timeoutConnection = 5000;
			int timeoutSocket = 10000;
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			// A new client on each call, so no connection is reused between probes.
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpGet httpget = new HttpGet(_URL);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			// getEntity returns null for a reply without a body; the resulting
			// NullPointerException is caught below and yields false.
			InputStream is = entity.getContent();
			String body = convertStreamToString(is);
			// Any content counts: a body of one empty line comes back from convertStreamToString
			// as "\n", length 1, so the result is true.
			if(body.length()>0)
				val=true;
			else
				val=false;			
		
		} catch (Exception e) {
			// Logs the exception's toString under tag "eror" at debug level. Timeouts, unknown
			// hosts and read errors all end here with false.
			Log.d("eror", ""+e);
			val=false;	
		}
		return val;
		
	
	}

	/**
	 * Reads the stream line by line into one string and closes the stream before returning.
	 */
	private static String convertStreamToString(InputStream is) {
		// InputStreamReader without a charset decodes with the platform default.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// A newline is appended after every line, the last included, so "a\r\nb" becomes
				// "a\nb\n"; an empty stream gives "".
				sb.append((line + "\n"));
			}
		} catch (IOException e) {
			// A read error stops the loop and the text read so far is still returned.
			e.printStackTrace();
		} finally {
			try {
				// Closed in finally so the stream is released whether reading finished or failed;
				// a failing close is only printed.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
