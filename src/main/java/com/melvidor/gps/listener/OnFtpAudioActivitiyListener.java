/*
 * Callback contract with four methods that each take an ItemChatInfo; the two audio callbacks also
 * get a button, cancel image and seek bar, the FTP image callback only the cancel image.
 */
package com.melvidor.gps.listener;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.melvidor.gps.bean.ItemChatInfo;

public interface OnFtpAudioActivitiyListener {
	void startFtpAudioActivity(ItemChatInfo chatInfo, Button bt, ImageView cancel, SeekBar seek);

	void startFtpImageActivity(ItemChatInfo chatInfo, ImageView cancel);

	void startAudioActivity(ItemChatInfo chatInfo, Button bt, ImageView cancel, SeekBar seek);

	void starthareActivity(ItemChatInfo chatInfo);
}
