/*
 * Robolectric tests that drive MainActivity the way a player would and check the resulting screen
 * text, price colours, vibration, saved progress and the reset dialog. Each test can seed default
 * SharedPreferences with saved() before launching, so the activity starts from that state. It then
 * clicks views by id and reads the results back through the helpers. Timed income is checked by
 * advancing the main looper's clock rather than by waiting in real time.
 */
package bellarex.bogoslovtsev.officialthiefsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start, resume and visible, so the activity's tick is already running
     * when a test receives it.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Stores a value as an earlier game would have saved it. */
    private static void saved(String key, int value) {
        // commit() writes synchronously, so the value is already stored when a later launch()
        // reads the preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt(key, value).commit();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Purchasable rows are found by their own id and cast to StealView so that their labels can be
     * read directly.
     */
    private static StealView row(MainActivity activity, int id) {
        return (StealView) activity.findViewById(id);
    }

    private static void click(MainActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    /**
     * The first idle lets the menu click show the dialog before it is fetched. The second idle
     * lets the button's handler finish before the test asserts on the screen.
     */
    private static void answerReset(MainActivity activity, int button) {
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reports the vibration length the shadow last recorded; 0 means no purchase triggered a
     * vibration.
     */
    private static long vibratedFor(MainActivity activity) {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE))
                .getMilliseconds();
    }

    @Test
    public void startShowsNewGame() {
        MainActivity activity = launch();

        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("$0", text(activity, R.id.currentMoneyText));
        assertEquals("$ per click:\n1", text(activity, R.id.perClickGlobalText));
        assertEquals("$ per second:\n0", text(activity, R.id.perSecGlobalText));
        assertEquals("Steal", text(activity, R.id.makeMoneyButton));
        StealView wallet = row(activity, R.id.stealWalletView);
        assertEquals("Steal a wallet", wallet.getDescription());
        assertEquals("Cost: $50", wallet.getPrice());
        assertEquals("Wallets: 0", wallet.getAmount());
        assertEquals("$ per click: 0", wallet.getPerClickText());
        assertEquals("$ per second: 1", wallet.getPerSecText());
        StealView politician = row(activity, R.id.bribePoliticianView);
        assertEquals("Cost: $500000", politician.getPrice());
        assertEquals("$ per second: 35", politician.getPerSecText());
        // Only checks that the banner view exists in the layout; the test does not load an ad.
        assertNotNull(activity.findViewById(R.id.adView));
    }

    @Test
    public void clickAddsMoneyPerClick() {
        saved("moneyPerClick", 4);
        MainActivity activity = launch();

        // With 4 saved per click, three clicks give 3 × 4 = $12.
        click(activity, R.id.makeMoneyButton, 3);

        assertEquals("$12", text(activity, R.id.currentMoneyText));
    }

    @Test
    public void buyingRaisesRatesCountsAndPriceUntilMoneyRunsShort() {
        saved("currentMoney", 400);
        MainActivity activity = launch();
        StealView house = row(activity, R.id.robHouseView);

        // Starting at $400, the first house costs $300 and leaves $100; the price then rises to
        // 300 × 1.1 = $330.
        click(activity, R.id.robHouseView, 1);

        assertEquals(10, vibratedFor(activity));
        assertEquals("$100", text(activity, R.id.currentMoneyText));
        assertEquals("$ per click:\n2", text(activity, R.id.perClickGlobalText));
        assertEquals("$ per second:\n2", text(activity, R.id.perSecGlobalText));
        assertEquals("Houses: 1", house.getAmount());
        assertEquals("Cost: $330", house.getPrice());

        // $100 is below $330, so this click must leave both the money and the count unchanged.
        click(activity, R.id.robHouseView, 1);

        assertEquals("$100", text(activity, R.id.currentMoneyText));
        assertEquals("Houses: 1", house.getAmount());
    }

    @Test
    public void priceGrowsByTenPercentTruncated() {
        saved("currentMoney", 1000);
        MainActivity activity = launch();
        StealView wallet = row(activity, R.id.stealWalletView);

        // The wallet price steps 50 → 55 → 60.5, which is truncated to 60, then → 66. The money
        // left is 1000 − 50 − 55 − 60 = $835.
        click(activity, R.id.stealWalletView, 1);
        assertEquals("Cost: $55", wallet.getPrice());
        click(activity, R.id.stealWalletView, 1);
        assertEquals("Cost: $60", wallet.getPrice());
        click(activity, R.id.stealWalletView, 1);
        assertEquals("Cost: $66", wallet.getPrice());
        assertEquals("$835", text(activity, R.id.currentMoneyText));
    }

    @Test
    public void purchaseAtExactlyThePriceIsRefused() {
        saved("currentMoney", 50);
        MainActivity activity = launch();

        // The price is $50 and the player has exactly $50. Because the purchase needs strictly
        // more money than the price, nothing is bought and there is no vibration.
        click(activity, R.id.stealWalletView, 1);

        assertEquals(0, vibratedFor(activity));
        assertEquals("$50", text(activity, R.id.currentMoneyText));
        assertEquals("Wallets: 0", row(activity, R.id.stealWalletView).getAmount());
    }

    @Test
    public void priceIsRedBelowMoneyGreenAboveAndUnchangedAtIt() {
        saved("currentMoney", 300);
        MainActivity activity = launch();
        // A fresh TextView gives the default text colour, which the row priced exactly at the
        // current money must keep.
        int unchanged = new TextView(activity).getCurrentTextColor();

        // With $300, the $50 wallet is affordable, the $300 house is priced exactly at the money,
        // and the partner costs more than the money.
        assertEquals(activity.getResources().getColor(R.color.green), priceColor(activity, R.id.stealWalletView));
        assertEquals(unchanged, priceColor(activity, R.id.robHouseView));
        assertEquals(activity.getResources().getColor(R.color.red), priceColor(activity, R.id.findPartnerView));

        // One click raises the money to $301, which is now strictly above the house's $300 price.
        click(activity, R.id.makeMoneyButton, 1);

        assertEquals(activity.getResources().getColor(R.color.green), priceColor(activity, R.id.robHouseView));
    }

    /**
     * Looks up priceText inside the given row, because every row reuses that child id.
     */
    private static int priceColor(MainActivity activity, int rowId) {
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.priceText)).getCurrentTextColor();
    }

    @Test
    public void tickAddsMoneyPerSecondOnlyWhileResumed() {
        saved("moneyPerSecond", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // Two simulated seconds at 3 per second give $6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("$6", text(activity, R.id.currentMoneyText));

        controller.pause();
        // The tick must stay stopped while the activity is paused, so five more seconds add
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("$6", text(activity, R.id.currentMoneyText));

        controller.resume();
        // After resuming, one second at 3 per second gives $6 + $3 = $9.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("$9", text(activity, R.id.currentMoneyText));
    }

    @Test
    public void pauseSavesAndNewLaunchShowsTheGame() {
        saved("currentMoney", 100);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // $100 − $50 for the wallet, then two clicks at 1 per click, gives $52; the wallet adds
        // nothing per click.
        click(controller.get(), R.id.stealWalletView, 1);
        click(controller.get(), R.id.makeMoneyButton, 2);
        // The full teardown makes the saved state come from the lifecycle callbacks, not from
        // anything the test wrote itself.
        controller.pause().stop().destroy();

        MainActivity activity = launch();

        assertEquals("$52", text(activity, R.id.currentMoneyText));
        assertEquals("$ per second:\n1", text(activity, R.id.perSecGlobalText));
        StealView wallet = row(activity, R.id.stealWalletView);
        assertEquals("Wallets: 1", wallet.getAmount());
        assertEquals("Cost: $55", wallet.getPrice());
    }

    @Test
    public void backSavesBeforeTheScreenPauses() {
        MainActivity first = launch();
        click(first, R.id.makeMoneyButton, 7);

        // The second launch() must already see $7, so onBackPressed itself has to store the
        // progress.
        first.onBackPressed();

        assertEquals("$7", text(launch(), R.id.currentMoneyText));
    }

    @Test
    public void resetOkStartsAndSavesANewGame() {
        saved("currentMoney", 100);
        MainActivity activity = launch();
        click(activity, R.id.stealWalletView, 1);

        answerReset(activity, DialogInterface.BUTTON_POSITIVE);

        assertEquals("$0", text(activity, R.id.currentMoneyText));
        assertEquals("$ per second:\n0", text(activity, R.id.perSecGlobalText));
        assertEquals("Wallets: 0", row(activity, R.id.stealWalletView).getAmount());
        // A fresh launch also shows $0, which proves that the reset was written to storage and not
        // only shown on screen.
        assertEquals("$0", text(launch(), R.id.currentMoneyText));
    }

    @Test
    public void resetCancelKeepsTheGame() {
        MainActivity activity = launch();
        click(activity, R.id.makeMoneyButton, 5);

        // The negative button must close the dialog without touching the five clicks already
        // earned.
        answerReset(activity, DialogInterface.BUTTON_NEGATIVE);

        assertEquals("$5", text(activity, R.id.currentMoneyText));
    }

    @Test
    public void resetGamePricesTheGodfatherAsAFirstLaunch() {
        MainActivity activity = launch();
        StealView godfather = row(activity, R.id.godfatherView);
        String firstPrice = godfather.getPrice();

        answerReset(activity, DialogInterface.BUTTON_POSITIVE);

        // The godfather's price after a reset has to match the price the first launch computed.
        assertEquals(firstPrice, godfather.getPrice());
    }
}
