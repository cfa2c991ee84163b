/*
 * Requests for user accounts: login, sign-up, password reset, profile reads and edits, search,
 * logout and push registration. Form requests are name/value lists, while sign-up and profile
 * edits are multipart bodies with UTF-8 text parts and optional image files. Everything goes
 * through BaseApi.send with the caller's callback, so no method returns a response. Only logout,
 * modifyInfo and savePushId attach the token.
 */
package unnamed;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户相关
 */
public class UserApi extends BaseApi {
    /**
     * Set only by the one-argument constructor. modifyInfo skips it when null; logout and
     * savePushId add it as it is.
     */
    private String token;

    public UserApi() {

    }

    public UserApi(String token) {
        this.token = token;
    }

    public void logout(String userId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("token", token));
        send("https://api.service.example:8001/API/user/logout", params, httpCallback);
    }

    /**
     * userId is optional and dropped when null. key is always sent, and no token is used.
     */
    public void searchUser(String userId, String key, int page, int num, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (userId != null)
            params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("num", "" + num));


        send("https://api.service.example:8001/API/user/searchUser", params, httpCallback);
    }

    /**
     * Sends only the fields given. Null strings and a gender of -1 are skipped. For example,
     * gender -1 with a new nickName and nothing else sends userId, nickName and token.
     */
    public void modifyInfo(String userId, String nickName, int gender, String filePath, String introduce, String backgroundPath, HttpCallback httpCallback) {
        MultipartEntity mpEntity = new MultipartEntity();
        try {
            mpEntity.addPart("userId", new StringBody(userId, Charset.forName("UTF-8")));
            if (nickName != null) {
                mpEntity.addPart("nickName", new StringBody(nickName, Charset.forName("UTF-8")));
            }
            if (gender != -1) {
                mpEntity.addPart("gender", new StringBody(gender + "", Charset.forName("UTF-8")));
            }
            if (introduce != null)
                mpEntity.addPart("selfIntroduce", new StringBody(introduce, Charset.forName("UTF-8")));
            if (token != null)
                mpEntity.addPart("token", new StringBody(token, Charset.forName("UTF-8")));


            // Image paths are used as given rather than through FilePathResolver. A path whose
            // file does not exist adds no part.
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) { //判断文件是否存在
                    mpEntity.addPart("image", new FileBody(file));
                }
            }
            if (backgroundPath != null) {
                File file = new File(backgroundPath);
                if (file.exists()) { //判断文件是否存在
                    mpEntity.addPart("backImage", new FileBody(file));
                }
            }


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        send("https://api.service.example:8001/API/user/modifyInfo", mpEntity, httpCallback);
    }

    /**
     * Sends email and password as form fields, with no token.
     */
    public void login(String email, String password, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("password", password));
        send("https://api.service.example:8001/API/user/login", params, httpCallback);
    }

    /**
     * 注册
     *
     * @param email
     * @param password
     * @param nickName
     * @param gender
     * @param filePath
     * @param httpCallback
     */
    public void signUp(String email, String password, String nickName, int gender, String filePath, HttpCallback httpCallback) {
        // Unlike modifyInfo, gender and nickName are always added; only the avatar file is
        // optional.
        MultipartEntity mpEntity = new MultipartEntity();
        try {
            mpEntity.addPart("email", new StringBody(email, Charset.forName("UTF-8")));
            mpEntity.addPart("password", new StringBody(password, Charset.forName("UTF-8")));
            mpEntity.addPart("gender", new StringBody(gender + "", Charset.forName("UTF-8")));
            mpEntity.addPart("nickName", new StringBody(nickName, Charset.forName("UTF-8")));

            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) { //判断文件是否存在
                    mpEntity.addPart("image", new FileBody(file));
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        send("https://api.service.example:8001/API/user/signUp", mpEntity, httpCallback);
    }

    /**
     * Sends only the email.
     */
    public void resetPassword(String email, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("email", email));
        send("https://api.service.example:8001/API/user/resetPassword", params, httpCallback);
    }

    /**
     * fromUserId is optional and dropped when null; toUserId is always sent.
     */
    public void getUserInfo(String fromUserId, String toUserId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (fromUserId != null)
            params.add(new BasicNameValuePair("fromUserId", fromUserId));
        params.add(new BasicNameValuePair("toUserId", toUserId));
        send("https://api.service.example:8001/API/user/getUserInfo", params, httpCallback);
    }

    /**
     * The pushId argument is sent under the field name registerId.
     */
    public void savePushId(String userId, String pushId, HttpCallback httpCallback) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("registerId", pushId));
        params.add(new BasicNameValuePair("token", token));

        send("https://api.service.example:8001/API/user/savePushId", params, httpCallback);
    }

}
