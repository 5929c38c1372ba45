/*
 * Builds arrays of segment background drawables for a row of num buttons, in pressed and unpressed
 * variants: the left cap goes first, the right cap last and middle pieces in between. For num 3
 * the result is left, mid, right; for num 1 the right cap overwrites the left one. num must be at
 * least 1.
 */
package wa.android.message.view;

import wa.android.message.R;

public class ButtonDrawablesNew {

    private static final int leftUnpressed = R.drawable.segment_left_button;
    private static final int midUnpressed = R.drawable.segment_mid_button;
    private static final int rightUnpressed = R.drawable.segment_right_button;

    private static final int leftPressed = R.drawable.segment_left_button_selected;
    private static final int midPressed = R.drawable.segment_mid_button_selected;
    private static final int rightPressed = R.drawable.segment_right_button_selected;

    public static int[] getBtnDrawablesPressed(int num){
        int[] pressedDrawables = new int[num];
        pressedDrawables[0] = leftPressed;
        pressedDrawables[num-1] = rightPressed;
        for(int i=1;i<num-1;i++){
            pressedDrawables[i] = midPressed;
        }
        return pressedDrawables;
    }

    public static int[] getBtnDrawablesUnPress(int num){
        int[] unPressDrawables = new int[num];
        unPressDrawables[0] = leftUnpressed;
        unPressDrawables[num-1] = rightUnpressed;
        for(int i=1;i<num-1;i++){
            unPressDrawables[i] = midUnpressed;
        }
        return unPressDrawables;
    }
}
