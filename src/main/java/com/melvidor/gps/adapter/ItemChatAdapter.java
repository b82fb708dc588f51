/*
 * Builds each chat row from an ItemChatInfo in the inherited list, showing either a date separator
 * or one of two mirrored bubbles, one for the user's own messages and one for others. createView
 * inflates the row and binds both sides' views into holders, then hands the visible side to
 * setChatHolder, which fills it according to the message type. Clicks on images and audio are
 * passed to the OnFtpAudioActivitiyListener given at construction. Rendering reads and writes
 * static state on ChatActivity, the PLAYING content key and the unread string, and looks up files
 * in the "chat" directory from IOUtils.DataLoc.
 */
package com.melvidor.gps.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melvidor.gps.R;
import com.melvidor.gps.bean.ItemChatInfo;
import com.melvidor.gps.listener.OnFtpAudioActivitiyListener;
import com.melvidor.gps.menuact.ChatActivity;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.DrawableUtil;
import com.melvidor.gps.util.IOUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class ItemChatAdapter extends AdapterBase  {

    private Context mContext ;
	/**
	 * Stores the same list the base constructor received, so getCount and getItem in AdapterBase
	 * read the list this adapter renders.
	 */
	public ItemChatAdapter(Context context, ArrayList list,OnFtpAudioActivitiyListener onFtpAudioActivitiyListener) {
		super(context, list);
		this.mContext = context ;
		setDateList(list);
        this.onFtpAudioActivitiyListener=onFtpAudioActivitiyListener;
	}

    /**
     * Field initializers run right after super() and before the constructor body, so this null is
     * replaced by the listener assigned in the constructor.
     */
    private OnFtpAudioActivitiyListener onFtpAudioActivitiyListener=null;

	public void setDateList(ArrayList list) {
		this.list=list;
	}
	
	/**
	 * Appends to the shared list without notifying observers, so callers must call
	 * notifyDataSetChanged for the row to appear.
	 */
	public void addDate(Object ob) {
		this.list.add(ob);
	}

	/**
	 * Each call inflates a new item_chat row and ignores the recycled view, so no state from an
	 * earlier row can leak into this one.
	 */
	@Override
	public View createView(int position, View view, ViewGroup parent) {
		try {
			// Items must be ItemChatInfo instances. A failed cast is caught below, and the
			// passed-in view is returned unchanged because inflation has not happened yet.
			final ItemChatInfo info = (ItemChatInfo)list.get(position);
			ViewHolder viewHolder = new ViewHolder();
			
			view = mInflater.inflate(R.layout.item_chat, null);

			viewHolder.tViewDate = (TextView)view.findViewById(R.id.tViewDate);

			viewHolder.myChat.layout=(RelativeLayout)view.findViewById(R.id.layoutMy);
			viewHolder.myChat.layoutInfo=(RelativeLayout)view.findViewById(R.id.layoutMyInfo);
			viewHolder.myChat.iViewIcon=(ImageView)view.findViewById(R.id.iViewMyIcon);
			viewHolder.myChat.tViewName=(TextView)view.findViewById(R.id.tViewMyName);
			viewHolder.myChat.layoutContent=(RelativeLayout)view.findViewById(R.id.layoutMyContent);
			viewHolder.myChat.tViewMessage=(TextView)view.findViewById(R.id.tViewMyMessage);
			viewHolder.myChat.btnAudio=(Button)view.findViewById(R.id.btnMyAudio);
            viewHolder.myChat.weseekbar=(SeekBar)view.findViewById(R.id.Myseekbar);
			viewHolder.myChat.iViewWeRead=(ImageView)view.findViewById(R.id.iViewMyRead);
			viewHolder.myChat.tViewAudioTime=(TextView)view.findViewById(R.id.tViewMyAudioTime);
			viewHolder.myChat.iViewImage=(ImageView)view.findViewById(R.id.iViewMyImage);
			
			viewHolder.weChat.layout=(RelativeLayout)view.findViewById(R.id.layoutWe);
			viewHolder.weChat.layoutInfo=(RelativeLayout)view.findViewById(R.id.layoutWeInfo);
			viewHolder.weChat.iViewIcon=(ImageView)view.findViewById(R.id.iViewWeIcon);
			viewHolder.weChat.tViewName=(TextView)view.findViewById(R.id.tViewWeName);
			viewHolder.weChat.layoutContent=(RelativeLayout)view.findViewById(R.id.layoutWeContent);
			viewHolder.weChat.tViewMessage=(TextView)view.findViewById(R.id.tViewWeMessage);
			viewHolder.weChat.btnAudio=(Button)view.findViewById(R.id.btnWeAudio);
            viewHolder.weChat.weseekbar=(SeekBar)view.findViewById(R.id.Weseekbar);
			viewHolder.weChat.iViewWeRead=(ImageView)view.findViewById(R.id.iViewWeRead);
			viewHolder.weChat.tViewAudioTime=(TextView)view.findViewById(R.id.tViewWeAudioTime);
			viewHolder.weChat.iViewImage=(ImageView)view.findViewById(R.id.iViewWeImage);
			
			// Type 3 is a date separator that hides both bubbles. Every other type shows exactly
			// one bubble, chosen by isMine.
			if (info.msgType != 3) {
				viewHolder.tViewDate.setVisibility(View.GONE);
				if (info.isMine) {
					viewHolder.myChat.layout.setVisibility(View.VISIBLE);
					viewHolder.weChat.layout.setVisibility(View.GONE);
					viewHolder.myChat = setChatHolder(viewHolder.myChat, info);
				} else {
					viewHolder.myChat.layout.setVisibility(View.GONE);
					viewHolder.weChat.layout.setVisibility(View.VISIBLE);
					viewHolder.weChat = setChatHolder(viewHolder.weChat, info);
				}
			} else {
				viewHolder.tViewDate.setVisibility(View.VISIBLE);
					// Shows the text after the first space. For example, "abc def" shows "def".
					// With no space, indexOf gives -1, so the whole trimmed content is shown.
					viewHolder.tViewDate.setText(info.content.substring(
						info.content.indexOf(" ") + 1).trim());
				viewHolder.myChat.layout.setVisibility(View.GONE);
				viewHolder.weChat.layout.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			// Any failure while filling the row is logged and the partly filled, inflated row is
			// still returned.
			e.printStackTrace();
		}
		
		return view;
	}
	
    /**
     * Fills a holder in place according to msgType and returns the same holder, so the caller's
     * reassignment keeps the same object.
     */
    private ChatHolder setChatHolder(final ChatHolder cHolder,final ItemChatInfo info){
		
		switch (info.msgType) {
		case 0:
			cHolder.layoutContent.setVisibility(View.VISIBLE);
			cHolder.tViewMessage.setVisibility(View.VISIBLE);
			cHolder.tViewMessage.setTextSize(15); 
			cHolder.btnAudio.setVisibility(View.GONE);
            cHolder.weseekbar.setVisibility(View.GONE);
			cHolder.iViewImage.setVisibility(View.GONE);
			cHolder.tViewName.setText(info.senderName);
			cHolder.iViewWeRead.setVisibility(View.GONE);
			cHolder.tViewMessage.setText(info.content);
			
			break;
		// Type 1 is an image. The content is the file name under the chat data directory.
		case 1:
			cHolder.tViewName.setText(info.senderName);
			cHolder.layoutContent.setVisibility(View.VISIBLE);
			cHolder.tViewMessage.setVisibility(View.GONE);
			cHolder.btnAudio.setVisibility(View.GONE);
			cHolder.iViewWeRead.setVisibility(View.GONE);
			cHolder.iViewImage.setVisibility(View.VISIBLE);
		
			// The listener runs after this method returns, so it sees the localFilePath that is
			// set below when the file exists.
			cHolder.iViewImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFtpAudioActivitiyListener.startFtpImageActivity(info,cHolder.iViewImage);
				}
			});

			String tempIN = info.content;
			String[] arryIN = tempIN.split("#");
			if (arryIN.length > 0) {
				try {
					// Loads the image only if the file is already on disk. Otherwise the image
					// view keeps its layout default.
					File picture=new File(IOUtils.DataLoc(mContext, "chat")+ "/" +info.content);
					if(picture.exists()){
						info.localFilePath=picture.getAbsolutePath();
					Picasso.with(mContext).load(picture).into(cHolder.iViewImage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// senderName must contain "_@". Otherwise substring throws, and the catch in
			// createView stops filling the row.
			if (!info.isMine) {
				if (!info.senderName.substring(0, info.senderName.indexOf("_@"))
						.toString().equals(Config.NAME)) {
					cHolder.iViewIcon.setImageResource(R.drawable.phone);
				}
else{
				   // For an incoming sender whose name before "_@" matches Config.NAME, markers 0
				   // to 10 map to drawables m0 to m10. Marker 11 uses a custom bitmap, and any
				   // other marker, 99 included, gets the phone icon.
				   if (info.marker == 0) cHolder.iViewIcon.setImageResource(R.drawable.m0);
		    	   else if (info.marker == 1) cHolder.iViewIcon.setImageResource(R.drawable.m1);
		    	   else if (info.marker == 2) cHolder.iViewIcon.setImageResource(R.drawable.m2);
		    	   else if (info.marker == 3) cHolder.iViewIcon.setImageResource(R.drawable.m3);
		    	   else if (info.marker == 4) cHolder.iViewIcon.setImageResource(R.drawable.m4);
		    	   else if (info.marker == 5) cHolder.iViewIcon.setImageResource(R.drawable.m5);
		    	   else if (info.marker == 6) cHolder.iViewIcon.setImageResource(R.drawable.m6);
		    	   else if (info.marker == 7) cHolder.iViewIcon.setImageResource(R.drawable.m7);
		    	   else if (info.marker == 8) cHolder.iViewIcon.setImageResource(R.drawable.m8);
		    	   else if (info.marker == 9) cHolder.iViewIcon.setImageResource(R.drawable.m9);
		    	   else if (info.marker == 10) cHolder.iViewIcon.setImageResource(R.drawable.m10);
		    	   else if (info.marker == 11) 
		    	   {
		    		   // A custom icon is read from the file named after the sender's imei with an
		    		   // ".ads" suffix in the chat directory. m11 is used when that file is
		    		   // absent.
		    		   String imageloc = IOUtils.DataLoc(mContext,"chat")+"/"+ info.imei + ".ads";
			    		   if(new File(imageloc).exists())
			    		   {
			    				 Bitmap bitimage=DrawableUtil.getLoacalBitmap(imageloc);
			    				 cHolder.iViewIcon.setImageBitmap(bitimage);
			    			   
			    		   }
			    			  
			    			   else 
			    				   cHolder.iViewIcon.setImageResource(R.drawable.m11);
		    	   }
		    	   else if (info.marker==99) cHolder.iViewIcon.setImageResource(R.drawable.phone);
				   else cHolder.iViewIcon.setImageResource(R.drawable.phone);
				}
			} else {
				cHolder.iViewIcon.setImageResource(R.drawable.phone);
			}
			cHolder.iViewWeRead.setVisibility(View.GONE);
			
			
			break;
			
		// Type 2 is an audio message. The content is a '#'-separated key that also names the local
		// audio file.
		case 2:
			cHolder.layoutContent.setVisibility(View.VISIBLE);
			cHolder.tViewMessage.setVisibility(View.VISIBLE);
			cHolder.btnAudio.setVisibility(View.VISIBLE);
			cHolder.tViewAudioTime.setVisibility(View.VISIBLE);
			cHolder.iViewImage.setVisibility(View.GONE);
			cHolder.layoutContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFtpAudioActivitiyListener.starthareActivity(info);
				}
			});
			// senderName carries the audio metadata after '@': a marker, '_' and the duration. For
			// example "Tom_@1_12" gives contentTime "12", so longtime becomes " 12'".
			String content1 = info.senderName.substring(info.senderName.indexOf("@") + 2);
			String longtime="";
			if (content1.length() > 0) {
				String contentTime = info.senderName.substring(info.senderName
						.indexOf("@") + 3);
				 longtime = " " + contentTime + "'";
			}
			
			
			cHolder.btnAudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
						// Playback starts only when nothing is playing, since PLAYING is empty, or
						// when this item is the one playing. A tap on another item during playback
						// does nothing.
						if(ChatActivity.PLAYING.equals("") || info.content.equals(ChatActivity.PLAYING)){
					onFtpAudioActivitiyListener.startFtpAudioActivity(info,cHolder.btnAudio,cHolder.iViewWeRead,cHolder.weseekbar);
				}
          }
			
		});
			
			cHolder.iViewWeRead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFtpAudioActivitiyListener.starthareActivity(info);
				}
			});
			
		
			
			cHolder.tViewAudioTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFtpAudioActivitiyListener.starthareActivity(info);
				}
			});
			File a=new File(IOUtils.DataLoc(mContext, "chat")+ "/" +info.content);
			
			// days elapsed since the date (yyyyMMdd...) in the third '#' field
			long days=0;
			// Fewer than three '#' fields makes busy[2] throw. The empty catch then leaves days at
			// 0, so a missing file shows the download icon.
			String[] busy = info.content.split("#");
			if (busy.length > 0) {
				try {
			if (busy[2].equals("") || busy[2].equals("null") || busy[2].equals(null)) {
			}
					else{
						// Both calendars use the same zone and the current time of day, so only
						// the date fields differ. A date three calendar days back gives diff 3,
						// because integer division truncates the fraction.
						Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
						Calendar calendar1 = Calendar.getInstance(TimeZone.getTimeZone("GMT0"));
						// The third field must start with eight digits as yyyyMMdd. Calendar
						// months are zero-based, hence month - 1.
						int year = Integer.valueOf(busy[2].substring(0, 4));
						int month = Integer.valueOf(busy[2].substring(4, 6));
						int day = Integer.valueOf(busy[2].substring(6, 8));
						calendar1.set(Calendar.YEAR,year);
						calendar1.set(Calendar.MONTH,month-1);
						calendar1.set(Calendar.DATE,day);
				long diff =(calendar.getTimeInMillis()-calendar1.getTimeInMillis())/1000/60/60/24;
				 days=diff;
				}
			}catch (Exception e) {}
			}
			// When the file is missing, it counts as expired (msg_err) once more than
			// Config.amrdate days have passed, and as downloadable (msg_dl) otherwise.
			if (!a.exists()) {
				if(days>Config.amrdate){
				cHolder.btnAudio.setBackgroundResource(R.drawable.msg_err);
				} else{
				cHolder.btnAudio.setBackgroundResource(R.drawable.msg_dl);
				}
			}else {
				if(ChatActivity.PLAYING.equals(info.content)){
					cHolder.btnAudio.setBackgroundResource(R.drawable.msg_sp1);

					// The row was just inflated fresh, so the playing item's new button, read mark
					// and seekbar are handed back to the listener to resume progress display.
					onFtpAudioActivitiyListener.startAudioActivity(info,cHolder.btnAudio,cHolder.iViewWeRead,cHolder.weseekbar);

				}else{
					cHolder.btnAudio.setBackgroundResource(R.drawable.msg_play);
				}
			}
			
			// For example, longtime " 12'" gives duration "12".
			String duration = longtime.replace("'", "").trim();
			// A content holding "@IN" or "@OUT" gets the text between the first '@' and the next
			// '#' as a label, with a space inserted after IN or OUT. That label is put in front of
			// longtime, and another quote is appended to the end.
			if (info.content.toUpperCase().indexOf("@IN") > -1) {
				String contentInfo = info.content.substring(info.content
						.indexOf("@") + 1);
				 String Info = contentInfo.substring(0, contentInfo.indexOf("#")).replace("IN", "IN ").trim();
				 longtime=Info+" "+longtime+"'";
			} else if (info.content.toUpperCase().indexOf("@OUT") > -1) {
				String contentInfo = info.content.substring(info.content
						.indexOf("@") + 1);
				 String Info = contentInfo.substring(0, contentInfo.indexOf("#")).replace("OUT", "OUT ").trim();
				 longtime=Info+" "+longtime+"'";
			} 
			// The seekbar max is the duration with quotes stripped, taken before any direction
			// label is added and set only when a duration is present.
			// Blank padding keeps the message bubble wide enough for the audio controls.
			cHolder.tViewMessage.setText("                     ");
			if (duration.length() > 0) {
				// A non-numeric duration throws NumberFormatException here, and the catch in
				// createView leaves the rest of the row unfilled.
				cHolder.weseekbar.setMax(Integer.valueOf(duration));
			}
        	cHolder.tViewAudioTime.setText(longtime);
			// The name is set to the part of senderName before "_@" but then hidden, so audio
			// bubbles show no sender name.
			cHolder.tViewName.setText(info.senderName.substring(0, info.senderName.indexOf("_@")));
			cHolder.tViewName.setVisibility(View.GONE);
			if (!info.isMine) {
				if (!info.senderName.substring(0, info.senderName.indexOf("_@"))
						.toString().equals(Config.NAME)) {
					cHolder.iViewIcon.setImageResource(R.drawable.phone);
				}
else{
				   if (info.marker == 0) cHolder.iViewIcon.setImageResource(R.drawable.m0);
		    	   else if (info.marker == 1) cHolder.iViewIcon.setImageResource(R.drawable.m1);
		    	   else if (info.marker == 2) cHolder.iViewIcon.setImageResource(R.drawable.m2);
		    	   else if (info.marker == 3) cHolder.iViewIcon.setImageResource(R.drawable.m3);
		    	   else if (info.marker == 4) cHolder.iViewIcon.setImageResource(R.drawable.m4);
		    	   else if (info.marker == 5) cHolder.iViewIcon.setImageResource(R.drawable.m5);
		    	   else if (info.marker == 6) cHolder.iViewIcon.setImageResource(R.drawable.m6);
		    	   else if (info.marker == 7) cHolder.iViewIcon.setImageResource(R.drawable.m7);
		    	   else if (info.marker == 8) cHolder.iViewIcon.setImageResource(R.drawable.m8);
		    	   else if (info.marker == 9) cHolder.iViewIcon.setImageResource(R.drawable.m9);
		    	   else if (info.marker == 10) cHolder.iViewIcon.setImageResource(R.drawable.m10);
		    	   else if (info.marker == 11) 
		    	   {
		    		   String imageloc = IOUtils.DataLoc(mContext,"chat")+"/"+ info.imei + ".ads";
			    		   if(new File(imageloc).exists())
			    		   {
			    				 Bitmap bitimage=DrawableUtil.getLoacalBitmap(imageloc);
			    				 cHolder.iViewIcon.setImageBitmap(bitimage);
			    			   
			    		   }
			    			  
			    			   else 
			    				   cHolder.iViewIcon.setImageResource(R.drawable.m11);
		    	   }
		    	   else if (info.marker==99) cHolder.iViewIcon.setImageResource(R.drawable.phone);
				   else cHolder.iViewIcon.setImageResource(R.drawable.phone);
				}
				// unread is a string of contents, each followed by "@#@". An incoming audio
				// message shows the unread mark while its content still appears in that string.
				if(ChatActivity.unread.indexOf(info.content)>-1){
					cHolder.iViewWeRead.setVisibility(View.VISIBLE);
				} else {
					cHolder.iViewWeRead.setVisibility(View.GONE);
				}
			} else {
				// Drawing one of the user's own audio messages removes its entry from the shared
				// unread string. For example, unread "a@#@b@#@" with content "a" becomes "b@#@".
				if (ChatActivity.unread.indexOf(info.content) > -1) {
					String unreadTemp = ChatActivity.unread.replace(info.content+ "@#@", "");
					ChatActivity.unread = unreadTemp;
				}
				 cHolder.iViewIcon.setImageResource(R.drawable.phone);
				cHolder.iViewWeRead.setVisibility(View.GONE);
			}
			
			
			break;
		// Only the content area is hidden here. createView never passes type 3 to this method,
		// because it handles that type as a date row.
		case 3:
			cHolder.layoutContent.setVisibility(View.GONE);
			break;
		// Type 4 is drawn like a plain text message, type 0.
		case 4:
			cHolder.layoutContent.setVisibility(View.VISIBLE);
			cHolder.tViewMessage.setVisibility(View.VISIBLE);
			cHolder.tViewMessage.setTextSize(15);
			cHolder.btnAudio.setVisibility(View.GONE);
            cHolder.weseekbar.setVisibility(View.GONE);
			cHolder.iViewImage.setVisibility(View.GONE);
			
			cHolder.iViewWeRead.setVisibility(View.GONE);
			cHolder.tViewName.setText(info.senderName);
			cHolder.tViewMessage.setText(info.content);
			break;
		default:
			break;
		}
	
	return cHolder;
	}
	/**
	 * Holds the date label and one ChatHolder for each side of the row. Both ChatHolders are
	 * created with the holder, so createView can bind them before choosing the visible one.
	 */
	class ViewHolder
	{
		TextView tViewDate;
        ChatHolder myChat = new ChatHolder();
        ChatHolder weChat = new ChatHolder();
	}
	/**
	 * The set of views for one side of the row. The same field names are filled from either the My
	 * or the We view ids.
	 */
	class ChatHolder {
		RelativeLayout layout;
		RelativeLayout layoutInfo;
		ImageView iViewIcon;
		TextView tViewName;
		RelativeLayout layoutContent;
		TextView tViewMessage;
		Button btnAudio;
        SeekBar weseekbar;
		ImageView iViewWeRead;
		TextView tViewAudioTime; 
		ImageView iViewImage;
		Button btnTel;
	}
	
	
	
}
