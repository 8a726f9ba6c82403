/*
 * Robolectric tests check that the generated binding classes inflate and bind every view, that the
 * amount keypad shows its keys and reports taps, and that a menu row swipes aside to show its
 * delete area. frame() gives each test a themed activity with an empty FrameLayout as host, and
 * layOut measures views at 1080 px wide. The binding test reaches each class by reflection, so
 * each one needs the standard static inflate and getRoot methods.
 */
package com.alrovik.partner1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.partner1.adapters.AmountSelectionAdapter;
import com.alrovik.partner1.databinding.*;
import com.alrovik.partner1.models.AppIntroModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/** J20: the binding classes inflate and bind their layouts; the amount keypad. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * The binding classes under test. Each needs a static inflate(LayoutInflater, ViewGroup,
     * boolean) and a getRoot(), because both are called by reflection.
     */
    private static final Class<?>[] BINDINGS = {DialogAddPayeeBinding.class,
            DialogAddPriceVariantsBinding.class, DialogBankDetailsBinding.class,
            DialogDdMandateCustomerBinding.class, DialogEnterAmountBinding.class,
            DialogPrintReportOptionsFragmentBinding.class, DialogRejectReasonBinding.class,
            DialogSchedulePaymentBinding.class, DialogSelectCardreaderBinding.class,
            DialogViewTransactionBinding.class, DialogWalletSelectListBinding.class,
            FragmentBASSBankingBinding.class, FragmentOtpVerificationBinding.class,
            FragmentPaymentLinkBinding.class, FragmentPaymentTypeSelectionBinding.class,
            FragmentPreorderSetreminderBinding.class, ItemFinancialAccountOnlyBinding.class,
            ItemFinancialAccountsBinding.class, ItemMenuItemsListBinding.class,
            ItemOrderListBinding.class, ItemSubAddonPriceBinding.class};

    /** A screen under the app's theme, holding an empty frame. */
    private static FrameLayout frame() {
        // setup() takes the activity through create, start and resume, so views added later have a
        // live, themed context.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        return frame;
    }

    private static void layOut(View view, int height) {
        // The width is exactly 1080 px and the height is at most the given value. The view is then
        // laid out at whatever height it measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void everyBindingInflatesItsLayoutAndBindsEveryView() throws Exception {
        FrameLayout frame = frame();
        LayoutInflater inflater = LayoutInflater.from(frame.getContext());
        int views = 0;
        for (Class<?> binding : BINDINGS) {
            Object bound = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, frame, true);
            View root = (View) binding.getMethod("getRoot").invoke(bound);
            assertSame(binding.getSimpleName(), root, frame.getChildAt(frame.getChildCount() - 1));
            // getFields returns only the public fields, which are the bound views, so each of them
            // must be non-null after inflate.
            for (Field field : binding.getFields()) {
                assertNotNull(binding.getSimpleName() + "." + field.getName(), field.get(bound));
                views++;
            }
        }
        assertEquals(BINDINGS.length, frame.getChildCount());
        // The total number of public fields across all listed bindings. Adding or removing an id'd
        // view in any of these layouts changes this count.
        assertEquals(318 + 4, views);
        // BASSBanking finds its root by id in the view it inflates from R.layout.
        View banking = inflater.inflate(R.layout.fragment_b_a_s_s_banking, null);
        // The banking layout's root carries the id constMain, so a lookup by that id returns the
        // root itself.
        assertSame(banking, banking.findViewById(R.id.constMain));
    }

    @Test
    public void keypadShowsItsKeysAndReportsTheTappedKey() {
        List<AppIntroModel> keys = new ArrayList<>();
        // Keys 1 to 9, then a double-zero key, a plain 0 and a delete key. The two flags mark
        // double zero and delete, as the checks at the end confirm.
        for (int i = 1; i <= 9; i++) keys.add(new AppIntroModel(i, false, false));
        keys.add(new AppIntroModel(0, true, false));
        keys.add(new AppIntroModel(0, false, false));
        keys.add(new AppIntroModel(0, false, true));
        List<AppIntroModel> tapped = new ArrayList<>();
        FrameLayout frame = frame();
        // Screens up to 2100 px tall get the medium keys (56dp), taller ones 72dp.
        for (int[] screen : new int[][] {{2100, 56}, {2400, 72}}) {
            RecyclerView keypad = new RecyclerView(frame.getContext());
            keypad.setLayoutManager(new GridLayoutManager(frame.getContext(), 3));
            keypad.setAdapter(new AmountSelectionAdapter(frame.getContext(), keys, screen[0], (key, position) -> {
                tapped.add(key);
                // The adapter takes a Kotlin function type, so the lambda has to return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            }));
            // The previous pass's keypad is removed, so the child indices below refer to the new
            // one.
            frame.removeAllViews();
            frame.addView(keypad);
            layOut(keypad, 1920);
            // Twelve keys yield eleven texts, because the delete key shows no text.
            assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "00", "0"), AppRun.texts(keypad));
            View delete = keypad.getChildAt(11).findViewById(R.id.const_delete);
            assertEquals(View.VISIBLE, delete.getVisibility());
            // The expected height in dp times the screen density gives pixels, checked to within
            // half a pixel.
            assertEquals(screen[1] * frame.getResources().getDisplayMetrics().density, keypad.getChildAt(0).getHeight(), 0.5f);

            // Child 4 is the "5" key, so the first tap of each pass reports number 5.
            keypad.getChildAt(4).findViewById(R.id.card_number).performClick();
            keypad.getChildAt(9).findViewById(R.id.const_double_00).performClick();
            delete.performClick();
        }
        // Two passes of three taps each: five, double zero, then delete.
        assertEquals(6, tapped.size());
        for (int i = 0; i < 6; i += 3) {
            assertEquals(5, tapped.get(i).getNumber());
            assertTrue(tapped.get(i + 1).isDoubleZero());
            assertTrue(tapped.get(i + 2).isDelete());
        }
    }

    @Test
    public void swipingAMenuRowAsideRevealsItsDeleteArea() {
        FrameLayout frame = frame();
        ItemMenuItemsListBinding row = ItemMenuItemsListBinding.inflate(LayoutInflater.from(frame.getContext()), frame, true);
        layOut(frame, 1920);
        View swipe = row.swipeRevealLayout;
        float y = swipe.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A leftward drag of 400 px: down at 900, moves to 500, up at 500.
        float[] xs = {900, 850, 700, 500, 500};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 10 ms apart, so the drag has a steady speed.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xs[i], y, 0));
        }
        // One second of idle time lets the reveal finish settling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(row.llDelete.getWidth() > 0);
        // The menu is shifted left by exactly the delete area's width, so the delete area is fully
        // shown.
        assertEquals(-row.llDelete.getWidth(), row.llMenu.getTranslationX(), 0.5f);
    }
}
