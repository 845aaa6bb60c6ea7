/*
 * Helpers for a shared title bar in subclasses. Each one looks up a view by resource name through
 * ResourceGetter on every call and changes only that view. The calling activity must already have
 * set a content view that holds the title_back image and the title text.
 */
package com.belvitro.iqoo.payment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.iqoo.payment.util.ResourceGetter;

public class BaseActivity extends Activity {
    public void showTitleLeftButton(final int backMessageId){
        ImageView title_back = (ImageView) findViewById(ResourceGetter.getIdResource(getApplication(),"title_back"));
        title_back.setVisibility(View.VISIBLE);
    }


    /**
     * This only attaches the listener. Making the button visible is a separate call to
     * showTitleLeftButton.
     */
    public void onTitleLeftButtonPressed(View.OnClickListener listener){
        ImageView title_back = (ImageView) findViewById(ResourceGetter.getIdResource(getApplication(),"title_back"));
        title_back.setOnClickListener(listener);
    }

    public void showTitleMessage(final int titleMessageId){
        TextView title = (TextView)findViewById(
                ResourceGetter.getIdResource(getApplication(),"title"));
        title.setText(titleMessageId);
    }

    public void setLeftButtonGone(){
        ImageView title_back = (ImageView) findViewById(ResourceGetter.getIdResource(getApplication(),"title_back"));
        title_back.setVisibility(View.GONE);
    }
}
