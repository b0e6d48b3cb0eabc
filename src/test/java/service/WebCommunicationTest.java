package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebCommunicationTest {
    private final WebCommunication web = new WebCommunication();

    /** Registers a fresh member, logs in once and returns its RegistrationId. */
    private String member(String email) throws Exception {
        web.userRegistration(email, "9000000001", "pw", "Call Tester");
        return new JSONArray(web.login(email, "pw")).getJSONObject(0).getString("RegistrationId");
    }

    private static String email(String tag) {
        return "call-" + tag + System.nanoTime() + "@example.com";
    }

    @Test
    public void forgotAnswersARegisteredEmailAndRefusesAnUnknownOne() {
        assertTrue(web.forgot("arun@example.com").contains("Password sent"));
        assertTrue(web.forgot(email("nobody")).contains("not registered"));
    }

    @Test
    public void loginCountGoesUpWithEachSuccessfulLogin() throws Exception {
        String email = email("count"), id = member(email);
        assertEquals("1", web.login_count(id));
        web.login(email, "wrong");
        assertEquals("1", web.login_count(id));
        web.login(email, "pw");
        assertEquals("2", web.login_count(id));
    }

    @Test
    public void updateDeviceIdAndSaveSuggestionSayWhatWasDone() throws Exception {
        String id = member(email("device"));
        assertTrue(web.UpdateDeviceId(id, "device-1").contains("updated"));
        assertTrue(web.getSaveSuggestion(id, "7", "Check the ports", "null", "null", "null").contains("saved"));
    }

    @Test
    public void bannerAndDownloadsHaveTheirFields() throws Exception {
        assertEquals("Exam preparation banner",
                new JSONArray(web.getBanner()).getJSONObject(0).getString("BannerName"));
        JSONObject download = new JSONArray(web.getDownload()).getJSONObject(0);
        assertEquals("MARPOL Annex VI summary", download.getString("DownloadName"));
        assertEquals("marpol_annex_vi.pdf", download.getString("DownloadFile"));
    }

    @Test
    public void writtenQuestionsAreOnlyThoseOfTheCategory() throws Exception {
        JSONArray rows = new JSONArray(web.GetWrittenQuestion("3"));
        String ids = "";
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            assertEquals("2", row.getString("QuestionTypeId"));
            assertEquals("3", row.getString("QuestionCategoryId"));
            ids += row.getString("QuestionId") + " ";
        }
        assertTrue(ids, ids.startsWith("9 "));
    }

    @Test
    public void aCallTheServiceFaultsOnAnswersZero() {
        // a control character makes the request unreadable XML, which the service answers with a SOAP fault
        assertEquals("0", web.forgot("call-\u0001@example.com"));
        assertTrue(ShadowLog.getLogsForTag("error").get(0).msg.contains("SOAP fault"));
    }

    @Test
    public void isOnlineOnlyWhileTheServiceAnswersAndCallsThenAnswerZero() throws Exception {
        assertTrue(WebCommunication.isOnline());
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // the app's own WebCommunication class, loaded afresh so its URLs point at a port nobody listens on
        ClassLoader parent = WebCommunication.class.getClassLoader();
        byte[] code = parent.getResourceAsStream("service/WebCommunication.class").readAllBytes();
        Class<?>[] fresh = new Class<?>[1];
        new ClassLoader(parent) {{ fresh[0] = defineClass("service.WebCommunication", code, 0, code.length); }};
        String url = System.setProperty("service.url", "http://127.0.0.1:" + port + "/");
        try {
            assertFalse((Boolean) fresh[0].getMethod("isOnline").invoke(null));
        } finally {
            System.setProperty("service.url", url);
        }
        Object offline = fresh[0].getConstructor().newInstance();
        assertEquals("0", fresh[0].getMethod("forgot", String.class).invoke(offline, "arun@example.com"));
    }
}
