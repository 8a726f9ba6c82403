/*
 * A screen with no state or arguments: getInstance returns a fresh instance, and onCreateView only
 * inflates fragment_chat_history.
 */
package com.alrovik.partner1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrovik.partner1.R;

/** Chats: the screen is opened by the app; its content is not part of this tree. */
public class ChatHistoryFragment extends Fragment {

    public static ChatHistoryFragment getInstance() {
        return new ChatHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_chat_history, container, false);
    }
}
