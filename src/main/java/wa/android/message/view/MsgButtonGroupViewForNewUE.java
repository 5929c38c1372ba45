/*
 * Lays out a horizontal row of equal-width text segments that acts like a segmented control, one
 * segment per name passed in. setData builds the row with the first segment pressed, and
 * updateData rebuilds it from scratch with a chosen segment pressed. Each click asks the
 * OnActionListener first, and only when it returns true does the pressed look move to the clicked
 * segment. Both drawable arrays are indexed by segment position, so each needs at least as many
 * entries as there are names, as ButtonDrawablesNew supplies.
 */
package wa.android.message.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import wa.android.message.R;

/**
 * 类似于IOS中SegmentedControl这种按钮
 */
@SuppressLint("ResourceAsColor")
public class MsgButtonGroupViewForNewUE extends LinearLayout {

    /**
     * setTextSize(float) reads this value as scaled pixels.
     */
    private float TEXT_SIZE = 14;
    private List<String> btnsName;
    private OnActionListener onActionListener;

    private int[] currentPressed;
    private int[] currentUnpress;

    private TextView[] buttons;
    private int buttonCount;

    private Context context;

    public MsgButtonGroupViewForNewUE(Context context) {
        super(context);
        this.context = context;
    }

    public MsgButtonGroupViewForNewUE(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Relabels the existing segments in place; text needs at least as many entries as there are
     * segments, and layout and pressed state stay as they are.
     */
    public void updateButtosName(List<String> text)
    {
        for(int i=0;i<buttons.length;i++){
            buttons[i].setText(text.get(i));
        }
    }

    public void setData(List<String> btnsName, int[] pressedDrawables,int[] unpressDrawables,OnActionListener onActionListener){
        this.btnsName = btnsName;
        this.onActionListener = onActionListener;
        this.currentPressed = pressedDrawables;
        this.currentUnpress = unpressDrawables;
        initViews();
    }

    /**
     * Builds a fresh buttons array and replaces the old button views with the new ones.
     */
    public void updateData(List<String> btnsName, int[] pressedDrawables,int[] unpressDrawables,OnActionListener onActionListener,int pressedButtonIndex){
        this.btnsName = btnsName;
        this.onActionListener = onActionListener;
        this.currentPressed = pressedDrawables;
        this.currentUnpress = unpressDrawables;
        updateViews(pressedButtonIndex);
    }

    @SuppressLint("ResourceAsColor")
    private void initViews(){
        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);
        // These are kept as fields because each click handler reads them when it runs, to reset
        // every segment.
        this.buttonCount = btnsName.size();
        this.buttons = new TextView[buttonCount];
        for(int i=0;i<buttonCount;i++){

            final String btnName = btnsName.get(i);
            buttons[i] = new TextView(context);

            // A MATCH_PARENT width with weight 1 splits the row's width equally among the
            // segments.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // 权重只有在基于线形布局的时候才能使用
            params.weight = 1;
            if (i != 0) {
                // 如果不是第一个，就向左缩进1dp
                params.setMargins(dpToPx(-1), 0, 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            buttons[i].setLayoutParams(params);
            buttons[i].setText(btnName);
            buttons[i].setGravity(Gravity.CENTER);
            buttons[i].setTextSize(TEXT_SIZE);
            if(i==0){
                buttons[i].setTextColor(Color.WHITE);
            }else {
                buttons[i].setTextColor(getResources().getColor(R.color.list_text_blue));
            }
            // The index is copied into a final local so the click handler can capture this
            // segment's position.
            final int index = i;
            if(i==0){
                buttons[i].setBackgroundResource(currentPressed[i]);
            }else {
                buttons[i].setBackgroundResource(currentUnpress[i]);
            }
            buttons[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener or a false return, the pressed segment stays as it was; on
                    // true, all segments are reset to unpressed with blue text, then the clicked
                    // one gets its pressed drawable and white text.
                    if(onActionListener != null && onActionListener.doAction(btnName,index)){
                        for(int j=0;j<buttonCount;j++){
                            buttons[j].setBackgroundResource(currentUnpress[j]);
                            buttons[j].setTextColor(getResources().getColor(R.color.list_text_blue));
                        }
                        buttons[index].setBackgroundResource(currentPressed[index]);
                        buttons[index].setTextColor(Color.WHITE);
                    }
                }
            });
            this.addView(buttons[i]);
        }
    }

    private void updateViews(int pressedButtonIndex){
        // Clearing the old children first keeps repeated updates from stacking rows.
        this.removeAllViews();
        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);
        this.buttonCount = btnsName.size();
        this.buttons = new TextView[buttonCount];
//        有三个按钮时，如果传入的pressedButtonIndex=3，则选中最后一个键
        if(buttonCount==3&&pressedButtonIndex==3){
            pressedButtonIndex=2;
        }
        // Any other index that matches no segment, such as 5, leaves every segment unpressed.
        for(int i=0;i<buttonCount;i++){

            final String btnName = btnsName.get(i);
            buttons[i] = new TextView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // 权重只有在基于线形布局的时候才能使用
            params.weight = 1;
            if (i != 0) {
                // 如果不是第一个，就向左缩进1dp
                params.setMargins(dpToPx(-1), 0, 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            buttons[i].setLayoutParams(params);
            buttons[i].setText(btnName);
            buttons[i].setGravity(Gravity.CENTER);
            buttons[i].setTextSize(TEXT_SIZE);
            final int index = i;

            // Only the segment at pressedButtonIndex starts pressed with white text; the rest
            // start unpressed with blue text.
            if(pressedButtonIndex==i){
                buttons[i].setBackgroundResource(currentPressed[i]);
                buttons[index].setTextColor(Color.WHITE);
            }else {
                buttons[i].setBackgroundResource(currentUnpress[i]);
                buttons[i].setTextColor(getResources().getColor(R.color.list_text_blue));
            }

            buttons[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This follows the same rule as in initViews: only the listener's true return
                    // moves the pressed look.
                    if(onActionListener != null && onActionListener.doAction(btnName,index)){
                        for(int j=0;j<buttonCount;j++){
                            buttons[j].setBackgroundResource(currentUnpress[j]);
                            buttons[j].setTextColor(getResources().getColor(R.color.list_text_blue));
                        }
                        buttons[index].setBackgroundResource(currentPressed[index]);
                        buttons[index].setTextColor(Color.WHITE);
                    }
                }
            });
            this.addView(buttons[i]);
        }
    }

    /**
     * Multiplies by the screen density and truncates toward zero; e.g. -1dp at density 1.5 gives
     * -1.5, which is cast to -1px.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns whether the click should be accepted; name and index identify the clicked segment.
     */
    public interface OnActionListener{
        public boolean doAction(String name,int index);
    }

}
