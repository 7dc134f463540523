/*
 * Shows a text label on a solid background color. Both values arrive through newInstance and are
 * kept across recreation in the saved-instance bundle under the same two keys.
 */
package com.zaldeza.connector.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldeza.connector.R;

public class MenuFragment extends Fragment {
    private static final String ARG_TEXT = "arg_text";
    private static final String ARG_COLOR = "arg_color";

    private View mContent;
    private TextView mTextView;
    private String mText;
    private int mColor;

    public static Fragment newInstance(String menuText, int color) {
        Fragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, menuText);
        args.putInt(ARG_COLOR, color);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContent = view;
        mTextView = (TextView) view.findViewById(R.id.menu_text);

        // On first creation the values come from the arguments; after recreation they come from
        // the bundle that onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            mText = args.getString(ARG_TEXT);
            mColor = args.getInt(ARG_COLOR);
        } else {
            mText = savedInstanceState.getString(ARG_TEXT);
            mColor = savedInstanceState.getInt(ARG_COLOR);
        }
        // mColor is applied as a packed color value, not as a resource id.
        mContent.setBackgroundColor(mColor);
        mTextView.setText(mText);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(ARG_TEXT, mText);
        outState.putInt(ARG_COLOR, mColor);
        super.onSaveInstanceState(outState);
    }
}
