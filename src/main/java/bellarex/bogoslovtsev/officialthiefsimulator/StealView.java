/*
 * A reusable panel that inflates one layout into itself and shows five text lines: description,
 * price, amount, per-click and per-second values. Each constructor runs the same inflation, so
 * every field is bound before any accessor can be called. Callers pass finished strings, and each
 * getter reads back whatever is currently displayed.
 */
package bellarex.bogoslovtsev.officialthiefsimulator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StealView extends FrameLayout {

    private TextView descriptionTextView;
    private TextView priceTextView;
    private TextView amountTextView;
    private TextView perClickText;
    private TextView perSecText;

    public StealView(Context context) {
        super(context);
        initView(context);
    }

    public StealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StealView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Passing this as the root attaches the inflated views as children, so the following lookups
     * search them. The lookups must come after inflating, or they find nothing. A missing id
     * leaves its field null, and its accessors would then throw.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_steal, this);
        descriptionTextView = (TextView) findViewById(R.id.descriptionText);
        priceTextView = (TextView) findViewById(R.id.priceText);
        amountTextView = (TextView) findViewById(R.id.amountText);
        perClickText = (TextView) findViewById(R.id.perClickText);
        perSecText = (TextView) findViewById(R.id.perSecText);
    }

    /**
     * The getters return a String snapshot of the displayed text.
     */
    public String getDescription() {
        return descriptionTextView.getText().toString();
    }

    public void setDescription(String description) {
        descriptionTextView.setText(description);
    }

    public String getPrice() {
        return priceTextView.getText().toString();
    }

    public void setPrice(String price) {
        priceTextView.setText(price);
    }

    public String getAmount() {
        return amountTextView.getText().toString();
    }

    public void setAmount(String amount) {
        amountTextView.setText(amount);
    }

    public String getPerClickText() {
        return perClickText.getText().toString();
    }

    public void setPerClickText(String perClickText) {
        this.perClickText.setText(perClickText);
    }

    public String getPerSecText() {
        return perSecText.getText().toString();
    }

    public void setPerSecText(String perSecText) {
        this.perSecText.setText(perSecText);
    }

    /**
     * setTextColor expects a packed ARGB color value, not a color resource id.
     */
    public void setPriceColor(int color) {
        priceTextView.setTextColor(color);
    }
}
