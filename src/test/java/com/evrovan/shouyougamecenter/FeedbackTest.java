package com.evrovan.shouyougamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.bean.UserBean;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.modules.usercenter.CommitedQuestionActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.CustomerServiceActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.MyQuestionActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.view.ChatActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** Feedback: send a question with captcha and screenshot; follow it up, close and rate it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @BeforeClass
    public static void server() {
        // Starting the server before any launch means its address setting is already in place when
        // the first test starts the app.
        AppHost.server();
    }

    @Test
    public void questionWithCaptchaAndScreenshotIsSentAndListedAsSubmitted() throws Exception {
        Activity form = questionForm(customerService());
        // Picking the screenshot first also removes the gallery intent from the started-activity
        // queue, so `follow(form)` below gets the activity the submit opens.
        pickScreenshot(form);
        fill(form, "13800000001", "礼包码复制后粘贴无效", captcha());
        tap(form, R.id.commit_content_confirm);
        Activity list = AppHost.follow(form);
        assertEquals(CommitedQuestionActivity.class, list.getClass());
        AppHost.waitFor(() -> AppHost.text(list).contains("礼包码复制后粘贴无效"));
        assertTrue(AppHost.text(list), AppHost.text(list).contains("问题提交成功，我们会尽快回复"));
        // The newest case in the server's list is the one just sent; its case number followed by
        // the status line is how the list row must show it.
        JsonObject sent = last(AppHost.server().feedbackCases());
        assertEquals("礼包码复制后粘贴无效", sent.get("content").getAsString());
        assertEquals("13800000001", sent.get("mobile").getAsString());
        assertTrue(AppHost.text(list), AppHost.text(list).contains(sent.get("fnumber").getAsString() + "\n处理中"));
        // `pickScreenshot` supplies a PNG, so finding the JPEG start marker in the uploaded bytes
        // shows the app re-encoded the image before sending it.
        try (InputStream in = new URL(sent.get("pic").getAsString()).openStream()) {
            byte[] head = new byte[2];
            assertEquals(2, in.read(head));
            assertTrue((head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8); // the app's JPEG
        }
    }

    @Test
    public void submittedQuestionIsAnsweredThenClosedAndRated() throws Exception {
        Activity service = customerService();
        tap(service, R.id.rl_submitted_issue);
        Activity list = AppHost.follow(service);
        // `row` keeps scrolling the list until this case's row is attached, so the click works
        // whichever page the case is on.
        row(list, "下载到一半暂停后无法继续").performClick(); // the seeded case, answered by the service
        Activity chat = AppHost.follow(list);
        assertEquals(ChatActivity.class, chat.getClass());
        AppHost.waitFor(() -> AppHost.text(chat).contains("请在设置中检查下载路径是否可写"));
        ((EditText) chat.findViewById(R.id.edit_content)).setText("改了路径以后好了");
        tap(chat, R.id.send_button);
        AppHost.waitFor(() -> AppHost.text(chat).contains("改了路径以后好了"));
        AppHost.idle(600);
        tap(chat, R.id.chat_close);
        // `dialog()` returns null until the fragment has its view, so the wait covers a dialog
        // that is shown asynchronously.
        AppHost.waitFor(() -> AppHost.dialog(chat, "ChatEvaluateDialog") != null);
        AppHost.dialog(chat, "ChatEvaluateDialog").getView().findViewById(R.id.evaluate_mid_layout).performClick();
        AppHost.waitFor(() -> AppHost.text(chat).contains("该问题已关闭"));
        // The seeded case is the first in the server's list; after the close and the middle
        // rating, the server records status 0 and evaluate 2.
        JsonObject seeded = AppHost.server().feedbackCases().get(0);
        assertEquals(0, seeded.get("status").getAsInt());
        assertEquals(2, seeded.get("evaluate").getAsInt());
        assertEquals("改了路径以后好了", last(seeded.getAsJsonArray("talk")).get("content").getAsString());
        // Back in the list, the chat's result reloads it, and the case shows as handled.
        shadowOf(list).receiveResult(chat.getIntent(), shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        AppHost.waitFor(() -> AppHost.text(list).contains(seeded.get("fnumber").getAsString() + "\n已处理"));
    }

    @Test
    public void emptyQuestionAndWrongCaptchaAreRefusedAndARemovedScreenshotIsNotSent() throws Exception {
        Activity form = questionForm(customerService());
        // The count taken here lets the test check that neither refused submission adds a case.
        int cases = AppHost.server().feedbackCases().size();
        // Content of spaces only counts as empty; the toast is checked right after the tap, with
        // no waiting.
        fill(form, "13800000001", "   ", "1234");
        tap(form, R.id.commit_content_confirm);
        assertEquals("请填写您的反馈内容", ShadowToast.getTextOfLatestToast());
        // Refreshing issues a new captcha id; waiting until it differs from `old` makes
        // `captcha()` read the new one.
        String old = AppHost.server().lastCaptchaId();
        tap(form, R.id.refresh_button);
        AppHost.waitFor(() -> !old.equals(AppHost.server().lastCaptchaId()));
        String right = captcha();
        // The wrong answer is whichever of two fixed codes differs from the right one, e.g. if the
        // right one is "0000" it sends "1111".
        fill(form, "13800000001", "搜索不到礼包", right.equals("0000") ? "1111" : "0000");
        tap(form, R.id.commit_content_confirm);
        // The refusal comes back asynchronously, so the toast is polled rather than checked once.
        AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cases, AppHost.server().feedbackCases().size());
        // A screenshot is added and then removed through the confirm dialog, so the final submit
        // must go out with no picture.
        pickScreenshot(form);
        tap(form, R.id.delete_text_view);
        AppHost.waitFor(() -> AppHost.dialog(form, "CommonDialog") != null);
        AppHost.dialog(form, "CommonDialog").getView().findViewById(R.id.dialog_confirm).performClick();
        AppHost.idle(100);
        tap(form, R.id.refresh_button);
        // Waits until the newest captcha's text differs from the one already used, so the code
        // filled in below is the form's new one.
        AppHost.waitFor(() -> !right.equals(AppHost.server().captchaFor(AppHost.server().lastCaptchaId())));
        AppHost.idle(300);
        ((EditText) form.findViewById(R.id.edit_captcha_content)).setText(captcha());
        tap(form, R.id.commit_content_confirm);
        // Exactly one new case shows that this submit, unlike the two refused ones, reached the
        // server.
        AppHost.waitFor(() -> AppHost.server().feedbackCases().size() == cases + 1);
        assertEquals("搜索不到礼包", last(AppHost.server().feedbackCases()).get("content").getAsString());
        // A JSON null `pic` shows that the removed screenshot was not uploaded.
        assertTrue(last(AppHost.server().feedbackCases()).get("pic").isJsonNull());
    }

    @Test
    public void submittedListComesTenCasesAPageAndLoadsTheRestAtItsEnd() throws Exception {
        Activity service = customerService();
        UserBean me = UserManager.getInstance().getCurrentUser();
        // Tops the server up to at least 12 cases through its API, fetching a captcha before each
        // add so `lastCaptchaId()` and `captcha()` belong to that request; the session fields make
        // each case the logged-in user's.
        while (AppHost.server().feedbackCases().size() < 12) { // all the user's: the seeded user is the only one asking
            post("captcha/get", "hallVersion", "1");
            // Each case is named by the count before it is added, e.g. with 3 cases the new one is
            // numbered 3.
            post("feedback/add", "desc", "第" + AppHost.server().feedbackCases().size() + "个问题",
                    "captchaId", AppHost.server().lastCaptchaId(), "captcha", captcha(), "mobile", "13800000001",
                    "userId", String.valueOf(me.userId), "sgid", me.sgid, "sessionKey", me.sessionKey,
                    "hallVersion", "1");
        }
        // Earlier tests may have left more than 12 cases, so the expected total is read back
        // rather than assumed.
        int cases = AppHost.server().feedbackCases().size();
        tap(service, R.id.rl_submitted_issue);
        Activity list = AppHost.follow(service);
        RecyclerView rv = list.findViewById(R.id.commite_recycleView);
        AppHost.waitFor(() -> rv.getAdapter().getItemCount() == 10 + 1); // a page, then the footer
        // Finding the oldest case means `row` has scrolled through every page, so the item count
        // that follows covers all cases.
        row(list, "下载到一半暂停后无法继续"); // the oldest case, on the last page
        assertEquals(cases + 1, rv.getAdapter().getItemCount());
        // Once every page is loaded, the footer's end-of-list text is the last shown text.
        assertTrue(AppHost.text(list), AppHost.text(list).endsWith("已经到底了"));
    }

    // ---- helpers ----

    /** Scrolls the submitted list down, loading pages, until a case with this text shows; returns its row. */
    private static View row(Activity list, String content) throws Exception {
        // Each poll scrolls to the last adapter position, which reaches the footer and lets the
        // list load its next page. Only attached children are scanned, and if several rows match,
        // the last one wins.
        RecyclerView rv = list.findViewById(R.id.commite_recycleView);
        View[] found = new View[1];
        AppHost.waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView t = rv.getChildAt(i).findViewById(R.id.question_content);
                if (t != null && content.equals(t.getText().toString())) {
                    found[0] = rv.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A request to the game API as another client of the server would send it, signed; it succeeds. */
    private static void post(String route, String... pairs) throws Exception {
        // A success reply is recognised by its exact leading text, so a reply that puts `code`
        // elsewhere in the object fails.
        assertTrue(AppHost.post(route, pairs).startsWith("{\"code\":0"));
    }

    private static Activity customerService() throws Exception {
        Activity home = AppHost.launch();
        AppHost.login("player01", "secret123");
        tap(home, R.id.btn_me);
        // Gives the Me tab 600 ms of looper time before its feedback row is tapped.
        AppHost.idle(600);
        tap(home, R.id.rl_question_feedback);
        Activity service = AppHost.follow(home);
        assertEquals(CustomerServiceActivity.class, service.getClass());
        return service;
    }

    private static Activity questionForm(Activity service) throws Exception {
        // The id taken before the tap lets the wait tell the form's own captcha request from any
        // earlier one. The 300 ms idle afterwards lets the image reply reach the form.
        String before = AppHost.server().lastCaptchaId();
        tap(service, R.id.rl_my_issue);
        Activity form = AppHost.follow(service);
        assertEquals(MyQuestionActivity.class, form.getClass());
        AppHost.waitFor(() -> AppHost.server().lastCaptchaId() != null && !AppHost.server().lastCaptchaId().equals(before));
        AppHost.idle(300);
        return form;
    }

    /** The text of the captcha image the form shows: the newest one the server issued. */
    private static String captcha() {
        // The server maps a captcha id to the text it issued; the form shows the newest one.
        return AppHost.server().captchaFor(AppHost.server().lastCaptchaId());
    }

    private static void fill(Activity form, String phone, String question, String captcha) {
        ((EditText) form.findViewById(R.id.edit_del)).setText(phone);
        ((EditText) form.findViewById(R.id.et_details)).setText(question);
        ((EditText) form.findViewById(R.id.edit_captcha_content)).setText(captcha);
    }

    /** Taps the screenshot box and answers the gallery pick with a plain image. */
    private static void pickScreenshot(Activity form) throws Exception {
        tap(form, R.id.commit_image_view);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // `startActivityForResult` records the pick in the plain started queue as well; popping it
        // there keeps a later `follow(form)` from picking up the gallery intent.
        shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 60×40 solid blue bitmap, encoded as PNG, serves as the picked image. It is registered
        // under a content Uri, so the app reads these bytes when it opens that Uri.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The delete control shows only once the form has taken the picture, so this checks that
        // the result was handled.
        assertTrue(form.findViewById(R.id.delete_text_view).isShown());
    }

    /** Taps a view, then lets the main looper run (ButterKnife takes one tap per looper turn). */
    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        AppHost.idle(100);
    }

    private static JsonObject last(List<JsonObject> list) {
        // On an empty list this throws an IndexOutOfBoundsException and fails the test.
        return list.get(list.size() - 1);
    }

    private static JsonObject last(com.google.gson.JsonArray array) {
        return array.get(array.size() - 1).getAsJsonObject();
    }
}
