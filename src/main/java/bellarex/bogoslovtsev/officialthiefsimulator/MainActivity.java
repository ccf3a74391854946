/*
 * A single-screen clicker game. Tapping the central button adds the per-click income to the
 * balance, and a Handler loop adds the per-second income every 1000 ms. Each of twelve list rows
 * buys an upgrade that raises both incomes and makes the next one cost 10% more. All game state is
 * in int fields: startNewGame sets them, loadState reads them from the default SharedPreferences
 * and saveState writes them back. onResume restarts the timer, onPause saves and stops it, and
 * refreshMoney and refreshCounters repaint the screen after each change.
 */
package bellarex.bogoslovtsev.officialthiefsimulator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The activity is its own click listener for the central button and for every StealView row, so
 * onClick tells them apart by view id.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Id passed to showDialog from the menu and matched in onCreateDialog to build the reset
     * confirmation.
     */
    private static final int DIALOG_ID = 101;
    /**
     * Each purchase multiplies that upgrade's price by this and truncates to int. For example, a
     * wallet costs 50, then 55, then 60 (55 * 1.1 = 60.5 drops to 60), then 66.
     */
    private final double PRICE_MULTIPLIER = 1.1;

    /**
     * Fixed bonus pairs. A purchase adds the perSec value to moneyPerSecond and the perClick value
     * to moneyPerClick. A wallet adds 0 per click, so buying one only raises the per-second rate.
     */
    private final int perSecWallet = 1;
    private final int perClickWallet = 0;
    private final int perSecHouse = 2;
    private final int perClickHouse = 1;
    private final int perSecPartner = 3;
    private final int perClickPartner = 2;
    private final int perSecGang = 5;
    private final int perClickGang = 3;
    private final int perSecMoneyLaundering = 7;
    private final int perClickMoneyLaundering = 4;
    private final int perSecPoliceman = 10;
    private final int perClickPoliceman = 5;
    private final int perSecRival = 12;
    private final int perClickRival = 7;
    private final int perSecBank = 15;
    private final int perClickBank = 9;
    private final int perSecJudge = 18;
    private final int perClickJudge = 11;
    private final int perSecSmuggling = 25;
    private final int perClickSmuggling = 15;
    private final int perSecPolitician = 35;
    private final int perClickPolitician = 25;
    private final int perSecGodfather = 2000;
    private final int perClickGodfather = 1000;

    /**
     * Spendable balance. Each tap adds moneyPerClick, each timer tick adds moneyPerSecond, and
     * each purchase subtracts the price paid.
     */
    private int currentMoney;
    private int totalMoney;
    /**
     * Starts at 1, so taps earn money before any upgrade is bought.
     */
    private int moneyPerClick;
    /**
     * Starts at 0, so there is no passive income until the first upgrade is bought.
     */
    private int moneyPerSecond;
    /**
     * Each upgrade keeps a price and count pair. The price is the cost of the next purchase and
     * grows by PRICE_MULTIPLIER per buy. The count is how many were bought and is shown in the
     * row's amount text.
     */
    private int priceWallet;
    private int countWallet;
    private int priceHouse;
    private int countHouse;
    private int pricePartner;
    private int countPartner;
    private int priceGang;
    private int countGang;
    private int priceMoneyLaundering;
    private int countMoneyLaundering;
    private int pricePoliceman;
    private int countPoliceman;
    private int priceRival;
    private int countRival;
    private int priceBank;
    private int countBank;
    private int priceJudge;
    private int countJudge;
    private int priceSmuggling;
    private int countSmuggling;
    private int pricePolitician;
    private int countPolitician;
    private int priceGodfather;
    private int countGodfather;

    /**
     * One row per upgrade, bound in onCreate. refreshCounters writes each row's texts and price
     * color, and onClick matches the rows by their layout ids.
     */
    StealView stealWalletView;
    StealView robHouseView;
    StealView findPartner;
    StealView createGang;
    StealView launderMoney;
    StealView bribePolice;
    StealView getRidOfRival;
    StealView robBank;
    StealView bribeJudge;
    StealView smugglingView;
    StealView bribePolitician;
    StealView godfather;

    /**
     * The central earning button and the labels for the balance and the two global rates.
     */
    Button makeMoney;
    TextView currentMoneyText;
    TextView moneyPerSecondText;
    TextView moneyPerClickText;
    /**
     * Gives a 10 ms buzz on each successful purchase.
     */
    Vibrator vibrator;
    /**
     * Reassigned to the default SharedPreferences on every save and load.
     */
    SharedPreferences preferences;

    /**
     * Keys under which saveState and loadState store each field. Several differ from their field
     * names, such as priceLaunder and pricePolice. Renaming a key makes its saved value load as
     * the default instead.
     */
    final String KEY_CURRENT_MONEY = "currentMoney";
    final String KEY_TOTAL_MONEY = "totalMoney";
    final String KEY_MONEY_PER_CLICK = "moneyPerClick";
    final String KEY_MONEY_PER_SECOND = "moneyPerSecond";
    final String KEY_PRICE_PARTNER = "pricePartner";
    final String KEY_COUNT_PARTNER = "countPartner";
    final String KEY_PRICE_WALLET = "priceWallet";
    final String KEY_COUNT_WALLET = "countWallet";
    final String KEY_PRICE_HOUSE = "priceHouse";
    final String KEY_COUNT_HOUSE = "countHouse";
    final String KEY_PRICE_GANG = "priceGang";
    final String KEY_COUNT_GANG = "countGang";
    final String KEY_PRICE_LAUNDER = "priceLaunder";
    final String KEY_COUNT_LAUNDER = "countLaunder";
    final String KEY_PRICE_POLICEMAN = "pricePolice";
    final String KEY_COUNT_POLICEMAN = "countPolice";
    final String KEY_PRICE_RIVAL = "priceRival";
    final String KEY_COUNT_RIVAL = "countRival";
    final String KEY_PRICE_BANK = "priceBank";
    final String KEY_COUNT_BANK = "countBank";
    final String KEY_PRICE_JUDGE = "priceJudge";
    final String KEY_COUNT_JUDGE = "countJudge";
    final String KEY_PRICE_SMUGGLING = "priceSmuggling";
    final String KEY_COUNT_SMUGGLING = "countSmuggling";
    final String KEY_PRICE_POLITICIAN = "pricePolitician";
    final String KEY_COUNT_POLITICIAN = "countPolitician";
    final String KEY_PRICE_GODFATHER = "priceGodfather";
    final String KEY_COUNT_GODFATHER = "countGodfather";

    /**
     * Order matters here. startNewGame fills defaults before any view exists. The rows and labels
     * are bound before loadState, because loadState writes to them. The timer is built last.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.drawable.logo_icon);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        //Main(center) button
        makeMoney = (Button) findViewById(R.id.makeMoneyButton);
        // Taps on the central button reach onClick, which credits moneyPerClick.
        makeMoney.setOnClickListener(this);

        //AdBanner
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Builds a default ad request for the banner in the layout; loadAd fetches it
        // asynchronously.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Vibrator
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Sets fields only, so it can run before the views are bound. loadState below overwrites
        // these values with saved ones and falls back to the same numbers.
        startNewGame();

        //Buttons in the list
        stealWalletView = (StealView) findViewById(R.id.stealWalletView);
        stealWalletView.setDescription(getString(R.string.wallet_description));
        stealWalletView.setOnClickListener(this);
        robHouseView = (StealView) findViewById(R.id.robHouseView);
        robHouseView.setDescription(getString(R.string.house_description));
        robHouseView.setOnClickListener(this);
        findPartner = (StealView) findViewById(R.id.findPartnerView);
        findPartner.setDescription(getString(R.string.partner_description));
        findPartner.setOnClickListener(this);
        createGang = (StealView) findViewById(R.id.createGangView);
        createGang.setDescription(getString(R.string.gang_description));
        createGang.setOnClickListener(this);
        launderMoney = (StealView) findViewById(R.id.moneyLaunderView);
        launderMoney.setDescription(getString(R.string.money_launder_description));
        launderMoney.setOnClickListener(this);
        bribePolice = (StealView) findViewById(R.id.bribePoliceView);
        bribePolice.setDescription(getString(R.string.police_description));
        bribePolice.setOnClickListener(this);
        getRidOfRival = (StealView) findViewById(R.id.getRidOfRivalView);
        getRidOfRival.setDescription(getString(R.string.rival_description));
        getRidOfRival.setOnClickListener(this);
        robBank = (StealView) findViewById(R.id.robBankView);
        robBank.setDescription(getString(R.string.bank_description));
        robBank.setOnClickListener(this);
        bribeJudge = (StealView) findViewById(R.id.bribeJudgeView);
        bribeJudge.setDescription(getString(R.string.judge_description));
        bribeJudge.setOnClickListener(this);
        smugglingView = (StealView) findViewById(R.id.smugglingView);
        smugglingView.setDescription(getString(R.string.smuggling_description));
        smugglingView.setOnClickListener(this);
        bribePolitician = (StealView) findViewById(R.id.bribePoliticianView);
        bribePolitician.setDescription(getString(R.string.politician_description));
        bribePolitician.setOnClickListener(this);
        godfather = (StealView) findViewById(R.id.godfatherView);
        godfather.setDescription(getString(R.string.godfather_description));
        godfather.setOnClickListener(this);

        currentMoneyText = (TextView) findViewById(R.id.currentMoneyText);
        moneyPerSecondText = (TextView) findViewById(R.id.perSecGlobalText);
        moneyPerClickText = (TextView) findViewById(R.id.perClickGlobalText);

        // Must follow the findViewById calls above, since it repaints the balance and every row.
        loadState();

        handler = new Handler();
        // Timer body: it credits one second of passive income, repaints, and posts itself again
        // with the same delay. It keeps looping until onPause removes it.
        runnable = new Runnable() {
            public void run() {
                currentMoney += moneyPerSecond;
                refreshMoney();
                // Repainting the rows every tick lets a price turn green once passive income makes
                // that upgrade affordable.
                refreshCounters();
                handler.postDelayed(this, delay);
            }
        };
        // Set after the runnable is built but before onResume first posts it, which follows
        // onCreate in the lifecycle, so the first tick also waits 1000 ms.
        delay = 1000;
    }

    /**
     * Reloads saved state and then starts the timer. It pairs with onPause, which cancels the
     * pending tick, so only one tick loop is queued at a time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Restores what onPause saved. On a first launch there are no keys, so the defaults in
        // loadState give the same values as startNewGame.
        loadState();
        handler.postDelayed(runnable, delay);
    }

    /**
     * Saves first and then cancels the pending tick, so no passive income accrues while the
     * activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveState();
        handler.removeCallbacks(runnable);
    }

    /**
     * Starting values for a fresh game, used by onCreate and by the reset dialog. They match the
     * defaults passed to getInt in loadState; if the two drift apart, a first launch and a reset
     * would start differently.
     */
    public void startNewGame() {
        currentMoney = 0;
        totalMoney = 0;
        moneyPerClick = 1;
        moneyPerSecond = 0;
        priceWallet = 50;
        countWallet = 0;
        priceHouse = 300;
        countHouse = 0;
        pricePartner = 600;
        countPartner = 0;
        priceGang = 2000;
        countGang = 0;
        priceMoneyLaundering = 4000;
        countMoneyLaundering = 0;
        pricePoliceman = 7500;
        countPoliceman = 0;
        priceRival = 10000;
        countRival = 0;
        priceBank = 20000;
        countBank = 0;
        priceJudge = 50000;
        countJudge = 0;
        priceSmuggling = 200000;
        countSmuggling = 0;
        pricePolitician = 500000;
        countPolitician = 0;
        priceGodfather = 100000000;
        countGodfather = 0;
    }

    /**
     * Writes every game field as an int under its key. commit writes synchronously before
     * returning, so the state is stored before onPause or onBackPressed go on.
     */
    public void saveState() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_CURRENT_MONEY, currentMoney);
        editor.putInt(KEY_TOTAL_MONEY, totalMoney);
        editor.putInt(KEY_MONEY_PER_CLICK, moneyPerClick);
        editor.putInt(KEY_MONEY_PER_SECOND, moneyPerSecond);
        editor.putInt(KEY_PRICE_WALLET, priceWallet);
        editor.putInt(KEY_COUNT_WALLET, countWallet);
        editor.putInt(KEY_PRICE_HOUSE, priceHouse);
        editor.putInt(KEY_COUNT_HOUSE, countHouse);
        editor.putInt(KEY_PRICE_PARTNER, pricePartner);
        editor.putInt(KEY_COUNT_PARTNER, countPartner);
        editor.putInt(KEY_PRICE_GANG, priceGang);
        editor.putInt(KEY_COUNT_GANG, countGang);
        editor.putInt(KEY_PRICE_LAUNDER, priceMoneyLaundering);
        editor.putInt(KEY_COUNT_LAUNDER, countMoneyLaundering);
        editor.putInt(KEY_PRICE_POLICEMAN, pricePoliceman);
        editor.putInt(KEY_COUNT_POLICEMAN, countPoliceman);
        editor.putInt(KEY_COUNT_RIVAL, countRival);
        editor.putInt(KEY_PRICE_RIVAL, priceRival);
        editor.putInt(KEY_PRICE_BANK, priceBank);
        editor.putInt(KEY_COUNT_BANK, countBank);
        editor.putInt(KEY_PRICE_JUDGE, priceJudge);
        editor.putInt(KEY_COUNT_JUDGE, countJudge);
        editor.putInt(KEY_PRICE_SMUGGLING, priceSmuggling);
        editor.putInt(KEY_COUNT_SMUGGLING, countSmuggling);
        editor.putInt(KEY_PRICE_POLITICIAN, pricePolitician);
        editor.putInt(KEY_COUNT_POLITICIAN, countPolitician);
        editor.putInt(KEY_PRICE_GODFATHER, priceGodfather);
        editor.putInt(KEY_COUNT_GODFATHER, countGodfather);
        editor.commit();
    }

    /**
     * Reads every field back, using the startNewGame numbers for missing keys, then repaints the
     * balance and all rows. It runs in both onCreate and onResume.
     */
    public void loadState() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        currentMoney = preferences.getInt(KEY_CURRENT_MONEY, 0);
        totalMoney = preferences.getInt(KEY_TOTAL_MONEY, 0);
        moneyPerClick = preferences.getInt(KEY_MONEY_PER_CLICK, 1);
        moneyPerSecond = preferences.getInt(KEY_MONEY_PER_SECOND, 0);
        priceWallet = preferences.getInt(KEY_PRICE_WALLET, 50);
        countWallet = preferences.getInt(KEY_COUNT_WALLET, 0);
        priceHouse = preferences.getInt(KEY_PRICE_HOUSE, 300);
        countHouse = preferences.getInt(KEY_COUNT_HOUSE, 0);
        pricePartner = preferences.getInt(KEY_PRICE_PARTNER, 600);
        countPartner = preferences.getInt(KEY_COUNT_PARTNER, 0);
        priceGang = preferences.getInt(KEY_PRICE_GANG, 2000);
        countGang = preferences.getInt(KEY_COUNT_GANG, 0);
        priceMoneyLaundering = preferences.getInt(KEY_PRICE_LAUNDER, 4000);
        countMoneyLaundering = preferences.getInt(KEY_COUNT_LAUNDER, 0);
        pricePoliceman = preferences.getInt(KEY_PRICE_POLICEMAN, 7500);
        countPoliceman = preferences.getInt(KEY_COUNT_POLICEMAN, 0);
        priceRival = preferences.getInt(KEY_PRICE_RIVAL, 10000);
        countRival = preferences.getInt(KEY_COUNT_RIVAL, 0);
        priceBank = preferences.getInt(KEY_PRICE_BANK, 20000);
        countBank = preferences.getInt(KEY_COUNT_BANK, 0);
        priceJudge = preferences.getInt(KEY_PRICE_JUDGE, 50000);
        countJudge = preferences.getInt(KEY_COUNT_JUDGE, 0);
        priceSmuggling = preferences.getInt(KEY_PRICE_SMUGGLING, 200000);
        countSmuggling = preferences.getInt(KEY_COUNT_SMUGGLING, 0);
        pricePolitician = preferences.getInt(KEY_PRICE_POLITICIAN, 500000);
        countPolitician = preferences.getInt(KEY_COUNT_POLITICIAN, 0);
        priceGodfather = preferences.getInt(KEY_PRICE_GODFATHER, 100000000);
        countGodfather = preferences.getInt(KEY_COUNT_GODFATHER, 0);

        refreshMoney();
        refreshCounters();
    }

    /**
     * Colors a row's price by comparing it with the balance: red below, green above. When the
     * balance exactly equals the price, the color is left as it was; onClick also refuses that
     * case, since it needs a strictly greater balance.
     */
    public void changePriceColor(int price, StealView view) {
        //change color of a price depending on amount of money
        if (currentMoney < price) {
            view.setPriceColor(getResources().getColor(R.color.red));
        } else if (currentMoney > price) {
            view.setPriceColor(getResources().getColor(R.color.green));
        }
    }

    /**
     * Called only from successful purchases in onClick, after the affordability check.
     */
    public void vibrate() {
        //Short vibration when buying
        vibrator.vibrate(10);
    }

    /**
     * Repaints each upgrade row: its per-click and per-second bonus, count and current price, each
     * prefixed by a string resource, then recolors the price. The godfather row gets price and
     * rates but no amount text. The two global labels at the end use literal prefixes.
     */
    public void refreshCounters() {
        godfather.setPrice(getString(R.string.cost) + priceGodfather);
        godfather.setPerClickText(getString(R.string.dollar_per_click) + perClickGodfather);
        godfather.setPerSecText(getString(R.string.dollar_per_second) + perSecGodfather);
        changePriceColor(priceGodfather, godfather);

        bribePolitician.setPerClickText(getString(R.string.dollar_per_click) + perClickPolitician);
        bribePolitician.setPerSecText(getString(R.string.dollar_per_second) + perSecPolitician);
        bribePolitician.setAmount(getString(R.string.politicians) + countPolitician);
        bribePolitician.setPrice(getString(R.string.cost) + pricePolitician);
        changePriceColor(pricePolitician, bribePolitician);

        smugglingView.setPerClickText(getString(R.string.dollar_per_click) + perClickSmuggling);
        smugglingView.setPerSecText(getString(R.string.dollar_per_second) + perSecSmuggling);
        smugglingView.setAmount(getString(R.string.smuggled) + countSmuggling);
        smugglingView.setPrice(getString(R.string.cost) + priceSmuggling);
        changePriceColor(priceSmuggling, smugglingView);

        bribeJudge.setPerClickText(getString(R.string.dollar_per_click) + perClickJudge);
        bribeJudge.setPerSecText(getString(R.string.dollar_per_second) + perSecJudge);
        bribeJudge.setAmount(getString(R.string.judges) + countJudge);
        bribeJudge.setPrice(getString(R.string.cost) + priceJudge);
        changePriceColor(priceJudge, bribeJudge);

        robBank.setPerClickText(getString(R.string.dollar_per_click) + perClickBank);
        robBank.setPerSecText(getString(R.string.dollar_per_second) + perSecBank);
        robBank.setAmount(getString(R.string.banks) + countBank);
        robBank.setPrice(getString(R.string.cost) + priceBank);
        changePriceColor(priceBank, robBank);

        getRidOfRival.setPerClickText(getString(R.string.dollar_per_click) + perClickRival);
        getRidOfRival.setPerSecText(getString(R.string.dollar_per_second) + perSecRival);
        getRidOfRival.setAmount(getString(R.string.rivals) + countRival);
        getRidOfRival.setPrice(getString(R.string.cost) + priceRival);
        changePriceColor(priceRival, getRidOfRival);

        bribePolice.setPerClickText(getString(R.string.dollar_per_click) + perClickPoliceman);
        bribePolice.setPerSecText(getString(R.string.dollar_per_second) + perSecPoliceman);
        bribePolice.setAmount(getString(R.string.policemen) + countPoliceman);
        bribePolice.setPrice(getString(R.string.cost) + pricePoliceman);
        changePriceColor(pricePoliceman, bribePolice);

        launderMoney.setPerClickText(getString(R.string.dollar_per_click) + perClickMoneyLaundering);
        launderMoney.setPerSecText(getString(R.string.dollar_per_second) + perSecMoneyLaundering);
        launderMoney.setAmount(getString(R.string.laundered) + countMoneyLaundering);
        launderMoney.setPrice(getString(R.string.cost) + priceMoneyLaundering);
        changePriceColor(priceMoneyLaundering, launderMoney);

        createGang.setPerClickText(getString(R.string.dollar_per_click) + perClickGang);
        createGang.setPerSecText(getString(R.string.dollar_per_second) + perSecGang);
        createGang.setAmount(getString(R.string.gangs) + countGang);
        createGang.setPrice(getString(R.string.cost) + priceGang);
        changePriceColor(priceGang, createGang);

        findPartner.setPerClickText(getString(R.string.dollar_per_click) + perClickPartner);
        findPartner.setPerSecText(getString(R.string.dollar_per_second) + perSecPartner);
        findPartner.setAmount(getString(R.string.partners) + countPartner);
        findPartner.setPrice(getString(R.string.cost) + pricePartner);
        changePriceColor(pricePartner, findPartner);

        robHouseView.setPerClickText(getString(R.string.dollar_per_click) + perClickHouse);
        robHouseView.setPerSecText(getString(R.string.dollar_per_second) + perSecHouse);
        robHouseView.setAmount(getString(R.string.houses) + countHouse);
        robHouseView.setPrice(getString(R.string.cost) + priceHouse);
        changePriceColor(priceHouse, robHouseView);

        stealWalletView.setPerClickText(getString(R.string.dollar_per_click) + perClickWallet);
        stealWalletView.setPerSecText(getString(R.string.dollar_per_second) + perSecWallet);
        stealWalletView.setAmount(getString(R.string.wallets) + countWallet);
        stealWalletView.setPrice(getString(R.string.cost) + priceWallet);
        changePriceColor(priceWallet, stealWalletView);

        // Shows the global rates that the tap handler and the timer add to the balance.
        moneyPerClickText.setText("$ per click:\n" + moneyPerClick);
        moneyPerSecondText.setText("$ per second:\n" + moneyPerSecond);
    }

    /**
     * Updates only the balance label. Every tap, tick and reset calls it, so the shown balance
     * follows currentMoney.
     */
    public void refreshMoney() {
        currentMoneyText.setText("$" + currentMoney);
    }

    /**
     * The central button credits moneyPerClick. An upgrade row buys only when the balance strictly
     * exceeds its price. A purchase then vibrates, adds the bonuses, increments the count, deducts
     * the old price and raises it. refreshMoney after the switch runs on every click, including
     * refused purchases and unmatched ids.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.makeMoneyButton:
                // Calls refreshCounters on taps too, so price colors follow the balance as it
                // grows.
                currentMoney += moneyPerClick;
                refreshCounters();
                break;

            case R.id.stealWalletView:
                // For example, with a balance of 50 and a price of 50 the test fails. At 51 the
                // buy goes through: it leaves 1, moneyPerSecond rises by 1, and the price becomes
                // 55.
                if (currentMoney > priceWallet) {
                    vibrate();
                    moneyPerClick += perClickWallet;
                    moneyPerSecond += perSecWallet;
                    countWallet++;
                    // The old price is deducted before the next line raises it, so the player pays
                    // the price that was shown.
                    currentMoney -= priceWallet;
                    priceWallet = (int) (priceWallet * PRICE_MULTIPLIER);

                    refreshCounters();
                }
                break;

            case R.id.robHouseView:
                // Same purchase steps as the wallet; only the bonus constants and the price and
                // count fields differ. The remaining rows follow the same pattern.
                if (currentMoney > priceHouse) {
                    vibrate();
                    moneyPerClick += perClickHouse;
                    moneyPerSecond += perSecHouse;
                    countHouse++;
                    currentMoney -= priceHouse;
                    priceHouse = (int) (priceHouse * PRICE_MULTIPLIER);

                    refreshCounters();
                }
                break;

            case R.id.findPartnerView:
                if (currentMoney > pricePartner) {
                    vibrate();
                    moneyPerClick += perClickPartner;
                    moneyPerSecond += perSecPartner;
                    countPartner++;
                    currentMoney -= pricePartner;
                    pricePartner = (int) (pricePartner * PRICE_MULTIPLIER);

                    refreshCounters();
                }
                break;

            case R.id.createGangView:
                if (currentMoney > priceGang) {
                    vibrate();
                    moneyPerClick += perClickGang;
                    moneyPerSecond += perSecGang;
                    countGang++;
                    currentMoney -= priceGang;
                    priceGang = (int) (priceGang * PRICE_MULTIPLIER);

                    refreshCounters();
                }
                break;

            case R.id.moneyLaunderView:
                if (currentMoney > priceMoneyLaundering) {
                    vibrate();
                    moneyPerClick += perClickMoneyLaundering;
                    moneyPerSecond += perSecMoneyLaundering;
                    countMoneyLaundering++;
                    currentMoney -= priceMoneyLaundering;
                    priceMoneyLaundering = (int) (priceMoneyLaundering * PRICE_MULTIPLIER);

                    refreshCounters();
                }
                break;

            case R.id.bribePoliceView:
                if (currentMoney > pricePoliceman) {
                    vibrate();
                    moneyPerClick += perClickPoliceman;
                    moneyPerSecond += perSecPoliceman;
                    countPoliceman++;
                    currentMoney -= pricePoliceman;
                    pricePoliceman = (int) (pricePoliceman * PRICE_MULTIPLIER);

                    refreshCounters();
                }
                break;

            case R.id.getRidOfRivalView:
                if (currentMoney > priceRival) {
                    vibrate();
                    moneyPerClick += perClickRival;
                    moneyPerSecond += perSecRival;
                    countRival++;
                    currentMoney -= priceRival;
                    priceRival = (int) (priceRival * PRICE_MULTIPLIER);

                    refreshCounters();
                }
                break;

            case R.id.robBankView:
                if (currentMoney > priceBank) {
                    vibrate();
                    moneyPerClick += perClickBank;
                    moneyPerSecond += perSecBank;
                    countBank++;
                    currentMoney -= priceBank;
                    priceBank = (int) (priceBank * PRICE_MULTIPLIER);

                    refreshCounters();
                }
                break;

            case R.id.bribeJudgeView:
                if (currentMoney > priceJudge) {
                    vibrate();
                    moneyPerClick += perClickJudge;
                    moneyPerSecond += perSecJudge;
                    countJudge++;
                    currentMoney -= priceJudge;
                    priceJudge = (int) (priceJudge * PRICE_MULTIPLIER);

                    refreshCounters();
                }
                break;

            case R.id.smugglingView:
                if (currentMoney > priceSmuggling) {
                    vibrate();
                    moneyPerClick += perClickSmuggling;
                    moneyPerSecond += perSecSmuggling;
                    countSmuggling++;
                    currentMoney -= priceSmuggling;
                    priceSmuggling = (int) (priceSmuggling * PRICE_MULTIPLIER);

                    refreshCounters();
                }
                break;

            case R.id.bribePoliticianView:
                if (currentMoney > pricePolitician) {
                    vibrate();
                    moneyPerClick += perClickPolitician;
                    moneyPerSecond += perSecPolitician;
                    countPolitician++;
                    currentMoney -= pricePolitician;
                    pricePolitician = (int) (pricePolitician * PRICE_MULTIPLIER);

                    refreshCounters();
                }
                break;

            // Starting price is 100000000. One buy adds 1000 per click and 2000 per second and
            // lifts the price to 110000000.
            case R.id.godfatherView:
                if (currentMoney > priceGodfather) {
                    vibrate();
                    moneyPerClick += perClickGodfather;
                    moneyPerSecond += perSecGodfather;
                    countGodfather++;
                    currentMoney -= priceGodfather;
                    priceGodfather = (int) (priceGodfather * PRICE_MULTIPLIER);

                    refreshCounters();
                }
                break;
        }
        refreshMoney();
    }

    /**
     * Saves before super, which finishes the activity. onPause runs afterwards and saves the same
     * values again.
     */
    public void onBackPressed() {
        saveState();
        super.onBackPressed();
    }

    /**
     * The inflated menu holds the reset item handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The reset item opens the confirmation dialog through the managed dialog API. Any other item
     * goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_reset) {
            showDialog(DIALOG_ID);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the Activity the first time showDialog asks for an id. The dialog it builds is
     * kept and shown again on later requests.
     */
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_ID) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setMessage(R.string.restart_dialog);

            // Confirming resets all fields, repaints the balance and every row, and saves at once.
            // The reset is stored right away instead of waiting for the next onPause.
            adb.setPositiveButton(R.string.ok_message,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startNewGame();
                            refreshCounters();
                            refreshMoney();
                            saveState();
                        }
                    });
            adb.setNegativeButton(R.string.cancel_message,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the dialog and leaves the game state untouched.
                            dialog.cancel();
                        }
                    });
            return adb.create();
        }

        // Ids other than the reset dialog go to the superclass.
        return super.onCreateDialog(id);
    }

    /**
     * Created in onCreate with no Looper argument, so it is bound to the main thread. The runnable
     * therefore runs on the UI thread and can touch views and fields without locking.
     */
    Handler handler;
    Runnable runnable;
    /**
     * Milliseconds between timer ticks, set to 1000 in onCreate.
     */
    private int delay;
}
