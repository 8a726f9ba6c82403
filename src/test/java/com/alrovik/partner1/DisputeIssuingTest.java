/*
 * Follows a card transaction from the issuing card's list into its detail and on to the dispute
 * screen. It then checks what each dispute type requires before saving and what the stub server
 * stores. openDispute starts the dispute screen directly with the authorization JSON and card id.
 * pickImage carries an evidence image through the image picker activity and its system content
 * request back to the screen. Saved disputes are read from the stub database through db, so tests
 * assert on the stored record. Native graphics mode lets the test bitmap be encoded as real PNG
 * bytes.
 */
package com.alrovik.partner1;

import static com.alrovik.partner1.IssuingCardDetailTest.click;
import static com.alrovik.partner1.IssuingCardDetailTest.db;
import static com.alrovik.partner1.IssuingCardDetailTest.dialogWith;
import static com.alrovik.partner1.IssuingCardDetailTest.find;
import static com.alrovik.partner1.IssuingCardDetailTest.openCard;
import static com.alrovik.partner1.IssuingCardDetailTest.pickDaysAgo;
import static com.alrovik.partner1.IssuingCardDetailTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrovik.partner1.activities.DisputeIssuing;
import com.alrovik.partner1.activities.IssuingCardTransactionListActivity;
import com.alrovik.partner1.models.IssuingAuthorizationModel;
import com.github.dhaval2404.imagepicker.PickImageActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import stubserver.StubServer;

/** J19: a card transaction's detail, and its dispute (DisputeIssuing) with image evidence. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
public class DisputeIssuingTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** The dispute screen as the transaction detail opens it, logged in. */
    static Activity openDispute(String authorizationId) throws Exception {
        AppRun.loggedIn("Built-in Printer");
        // The authorization is taken from the stub data by id and passed through
        // IssuingAuthorizationModel, so the extra holds its fields as that model serialises them.
        JsonObject authorization = find("authorizations", "id", authorizationId);
        String json = new Gson().toJson(new Gson().fromJson(authorization, IssuingAuthorizationModel.class));
        // card_id comes from the same authorization, so the dispute names the card that made the
        // transaction.
        return AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), DisputeIssuing.class)
                .putExtra("issuing_authorization_model", json).putExtra("cardId", authorization.get("card_id").getAsString()));
    }

    /** Taps the upload card, picks an image in the system picker, hands the picker's answer back. */
    static void pickImage(Activity dispute, int uploadCard) throws Exception {
        // A 40 by 30 PNG is written to the cache first, so the picker has a real file to return.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "evidence.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        dispute.findViewById(uploadCard).performClick();
        // The upload card starts the picker for a result; the request is taken from the shadow so
        // its answer can be returned by hand.
        ShadowActivity.IntentForResult toPicker = shadowOf(dispute).getNextStartedActivityForResult();
        // The picker activity is built from that request, and on setup it asks the system for
        // content.
        Activity picker = Robolectric.buildActivity(PickImageActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult toSystem = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toSystem.intent.getAction());
        // The file's URI is handed back as the system's answer, after which the picker sets its
        // own result.
        shadowOf(picker).receiveResult(toSystem.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // That result code and intent go to the dispute screen as the answer to its original
        // request. This completes the round trip, and the order of these steps cannot change.
        shadowOf(dispute).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static JsonArray disputes() {
        return db().getAsJsonArray("disputes");
    }

    @Test
    public void aCardTransactionIsDisputedWithAnImage() throws Exception {
        // The card's View all opens its transaction list. The list is built with a controller so
        // it can be paused and resumed later.
        click(root(openCard("card_a11")), "View all");
        ActivityController<IssuingCardTransactionListActivity> list =
                Robolectric.buildActivity(IssuingCardTransactionListActivity.class, AppRun.nextStarted()).setup();
        AppRun.waitFor(() -> AppRun.texts(root(list.get())).contains("Quayside Fuel"));
        click(root(list.get()), "Quayside Fuel");
        // The transaction detail is the dialog that holds the dispute action.
        View detail = dialogWith(R.id.txt_dispute).getWindow().getDecorView();
        assertTrue(AppRun.texts(detail).containsAll(java.util.List.of("Quayside Fuel", "£23.50", "closed", "XXXX-0011", "itx_2")));
        click(detail, "Dispute this transaction");
        // The detail's dispute action only records a started intent; launching it opens the
        // dispute screen for this transaction.
        Activity dispute = AppRun.launch(AppRun.nextStarted());
        type(dispute, R.id.etExplanation, "I never bought fuel there");
        pickImage(dispute, R.id.cardUploadFile);
        // A PNG was picked, yet the screen names the file with a .jpg ending.
        assertTrue(((TextView) dispute.findViewById(R.id.tvFileName)).getText().toString().endsWith(".jpg"));
        click(root(dispute), "Save");
        AppRun.waitFor(dispute::isFinishing);
        // Saving closes the screen and confirms with a toast.
        assertEquals("Dispute created successfully", ShadowToast.getTextOfLatestToast());
        // No dispute type was tapped, so fraudulent is the screen's default. The explanation is
        // stored under the key explaination, spelled that way.
        JsonObject stored = disputes().get(0).getAsJsonObject();
        assertEquals("fraudulent", stored.get("type").getAsString());
        assertEquals("itx_2", stored.get("txn_id").getAsString());
        assertEquals("card_a11", stored.get("card_id").getAsString());
        assertEquals("I never bought fuel there", stored.get("explaination").getAsString());
        // Evidence for this type is sent as the additional_documentation part; a non-zero size
        // shows the image bytes arrived.
        JsonObject file = stored.getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("additional_documentation", file.get("part").getAsString());
        assertTrue(file.get("size").getAsLong() > 0);
        // Back on the list, it reloads and shows the dispute.
        list.pause().resume();
        // Pausing and resuming the list makes it reload, after which the transaction shows both
        // its closed status and its dispute.
        AppRun.waitFor(() -> AppRun.texts(root(list.get())).contains("closed · disputed"));
    }

    @Test
    public void eachDisputeTypeAsksForItsOwnFieldsFirst() throws Exception {
        Activity dispute = openDispute("iauth_1");
        // Each case holds the type's label, then the id name of the field that should carry the
        // error (null when the message comes as a toast), then the expected message.
        String[][] cases = {
                {"Fraudulent", "etExplanation", "Please enter Explanation"},
                {"Not Received", "etDescription", "Please enter description"},
                {"Duplicate Charge", null, "Please select evidence type"},
                {"Not as described", null, "Please select Received date"},
                {"Previously Cancelled", "etProductDescription", "Please enter Product description"},
                {"Other", "etOthersDescription", "Please enter Product description"}};
        for (String[] c : cases) {
            // Saving straight after choosing a type leaves every field empty, so each case reports
            // its first required field.
            click(root(dispute), c[0]);
            click(root(dispute), "Save");
            if (c[1] == null) {
                // The type label leads each assertion message, so a failure names its case.
                assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
            } else {
                // getIdentifier turns the id name from the table into the resource id.
                int id = dispute.getResources().getIdentifier(c[1], "id", dispute.getPackageName());
                assertEquals(c[0], c[2], String.valueOf(((EditText) dispute.findViewById(id)).getError()));
            }
        }
        // No case reached the server, and the screen stays open for another try.
        assertEquals(0, disputes().size());
        assertFalse(dispute.isFinishing());
    }

    @Test
    public void aDuplicateChargeSendsTheEvidenceOfItsType() throws Exception {
        Activity dispute = openDispute("iauth_1");
        click(root(dispute), "Duplicate Charge");
        type(dispute, R.id.etExplanation, "Charged twice");
        Spinner evidence = dispute.findViewById(R.id.spinnerProofOfOriginal);
        evidence.setSelection(3); // Issuing transaction ID
        // Idling lets the spinner's selection listener run, which changes what Save requires.
        shadowOf(Looper.getMainLooper()).idle();
        click(root(dispute), "Save");
        // With a transaction id as the evidence type, its field becomes required.
        assertEquals("Please enter transaction id", String.valueOf(((EditText) dispute.findViewById(R.id.etTransactionId)).getError()));
        evidence.setSelection(2); // Check image: its file is required, then sent under its own name
        shadowOf(Looper.getMainLooper()).idle();
        click(root(dispute), "Save");
        // A check image requires its file, reported by toast.
        assertEquals("Please select evidence type file", ShadowToast.getTextOfLatestToast());
        // The image is picked through the duplicate-charge upload card, not the general one.
        pickImage(dispute, R.id.cardUploadFileDuplicateCharge);
        click(root(dispute), "Save");
        AppRun.waitFor(dispute::isFinishing);
        JsonObject stored = disputes().get(0).getAsJsonObject();
        assertEquals("duplicate", stored.get("type").getAsString());
        // Both the stored evidence type and the file's part carry check_image.
        assertEquals("check_image", stored.get("proof_of_original_evidence_type").getAsString());
        assertEquals("check_image", stored.getAsJsonArray("files").get(0).getAsJsonObject().get("part").getAsString());
    }

    @Test
    public void previouslyCancelledSendsItsCancellationReasonAndReturnStatus() throws Exception {
        Activity dispute = openDispute("iauth_2");
        click(root(dispute), "Previously Cancelled");
        type(dispute, R.id.etProductDescription, "Fuel card top-up");
        dispute.findViewById(R.id.llExpectedDate).performClick();
        // Dates are picked 20, 10 and 15 days back for expected, attempted return and
        // cancellation.
        pickDaysAgo(20);
        // Rejected is the merchant's answer to the return, stored as merchant_rejected.
        click(root(dispute), "Rejected");
        dispute.findViewById(R.id.llAttemptedReturnDate).performClick();
        pickDaysAgo(10);
        dispute.findViewById(R.id.llCancellationDate).performClick();
        pickDaysAgo(15);
        type(dispute, R.id.etCancellation, "Cancelled by phone");
        type(dispute, R.id.etExplanation, "Charged after cancelling");
        click(root(dispute), "Save");
        AppRun.waitFor(dispute::isFinishing);
        JsonObject stored = disputes().get(0).getAsJsonObject();
        assertEquals("canceled", stored.get("type").getAsString());
        assertEquals("Cancelled by phone", stored.get("cancellation_reason").getAsString());
        // The product description typed above is not sent as product_description_if_known for this
        // type.
        assertNull(stored.get("product_description_if_known"));
        assertEquals("merchant_rejected", stored.get("returnStatus").getAsString());
        // No control on the screen was set, yet isPolicyCompliant is stored as the string true.
        assertEquals("true", stored.get("isPolicyCompliant").getAsString());
    }

    @Test
    public void theReturnDateCannotPrecedeTheReceivedDate() throws Exception {
        Activity dispute = openDispute("iauth_1");
        click(root(dispute), "Not as described");
        dispute.findViewById(R.id.llReceivedDate).performClick();
        pickDaysAgo(10);
        // The received date's text is in the yyyy-MM-dd form that %tF produces, so it can be
        // compared with the picker's bounds.
        String received = ((TextView) dispute.findViewById(R.id.tvDateNotAsDescribed)).getText().toString();
        dispute.findViewById(R.id.llReturnDate).performClick();
        // The return picker is the latest dialog once its row is tapped.
        DatePickerDialog returnPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Its earliest date is the received date, so a return cannot be dated before receipt.
        assertEquals(received, String.format("%tF", returnPicker.getDatePicker().getMinDate()));
        // Its latest date is today. Only the day is compared, because the bounds are times in
        // milliseconds.
        assertEquals(String.format("%tF", Calendar.getInstance()), String.format("%tF", returnPicker.getDatePicker().getMaxDate()));
    }

    @Test
    public void aTransactionDisputedElsewhereShowsTheServersMessage() throws Exception {
        Activity dispute = openDispute("iauth_4");
        // The status changes only after the screen has opened with the authorization, so the
        // refusal can only come from the save request.
        find("authorizations", "id", "iauth_4").addProperty("dispute_status", "submitted");
        // The default fraudulent type needs only an explanation to pass the screen's own checks.
        type(dispute, R.id.etExplanation, "Not me");
        click(root(dispute), "Save");
        // The server's refusal text is shown on the screen itself.
        AppRun.waitFor(() -> AppRun.texts(root(dispute)).contains("This transaction has already been disputed"));
        assertFalse(dispute.isFinishing());
        // The screen stays open, and nothing is stored.
        assertEquals(0, disputes().size());
    }
}
