// Stand-in for net.frederico.showtipsview.ShowTipsView (ShowTipsView library), which no registry here serves.
// show(activity) lays the tip over the activity's window: a tinted background with a circle round the target
// view, the title and description, and a "Got it" button that removes the tip and calls the callback.
package net.frederico.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShowTipsView extends RelativeLayout {
    private final TextView title;
    private final TextView description;
    private final Button gotIt;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int backgroundColor = Color.BLACK;
    private ShowTipsViewInterface callback;

    ShowTipsView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(6);
        circlePaint.setColor(Color.WHITE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextSize(24);
        description = new TextView(context);
        description.setTextColor(Color.WHITE);
        description.setGravity(Gravity.CENTER);
        gotIt = new Button(context);
        gotIt.setText("Got it");
        gotIt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(ShowTipsView.this);
                if (callback != null) {
                    callback.gotItClicked();
                }
            }
        });
        box.addView(title);
        box.addView(description);
        box.addView(gotIt);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(box, params);
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle_color(int color) {
        title.setTextColor(color);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }

    public void setBackground_color(int color) {
        backgroundColor = color;
    }

    public void setButtonTextColor(int color) {
        gotIt.setTextColor(color);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public void setCallback(ShowTipsViewInterface callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor((backgroundColor & 0x00FFFFFF) | 0xDD000000);
        if (target != null) {
            int[] at = new int[2];
            int[] own = new int[2];
            target.getLocationInWindow(at);
            getLocationInWindow(own);
            canvas.drawCircle(at[0] - own[0] + target.getWidth() / 2f, at[1] - own[1] + target.getHeight() / 2f,
                    Math.max(target.getWidth(), target.getHeight()) / 2f + 20, circlePaint);
        }
    }
}
