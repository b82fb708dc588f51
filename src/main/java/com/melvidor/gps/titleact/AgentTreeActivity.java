/*
 * Shows the logged-in agent's account tree and opens the device list for the account the user
 * picks. onCreate first parses any cached list text in Config.agentdata, then fetches fresh data
 * with SubmitAgentTask. onPostExecute does one of three things: it parses a first result, restarts
 * through JumpViewActivity when the data has changed, or goes straight to the device list when the
 * reply holds "imei" instead of agents. GetData puts the master and sub-agent nodes into mDatas
 * and the deeper accounts into the static ag list as "id;pid;level;name;" rows; initDatas appends
 * those rows before dispview builds the adapter. The chosen account is passed to later screens
 * through static Config fields such as MasterAgent and PW.
 */
package com.melvidor.gps.titleact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.gps.R;
import com.melvidor.gps.MelviDorApplication;
import com.melvidor.gps.activity.JumpViewActivity;
import com.melvidor.gps.adapter.MyTreeListViewAdapter;
import com.melvidor.gps.bean.DeviceInfo;
import com.melvidor.gps.bean.MyNodeBean;
import com.melvidor.gps.net.JsonLogin;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.startact.LoginActivity;
import com.melvidor.gps.tree.Node;
import com.melvidor.gps.tree.TreeListViewAdapter;
import com.melvidor.gps.util.ActivityCollector;
import com.melvidor.gps.util.Config;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.MapUtil;
import com.melvidor.gps.util.NetUtil;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AgentTreeActivity extends BaseActivity  implements AdapterView.OnItemClickListener
{
	@BindView(R.id.listview) ListView listview;
	/**
	 * Holds the nodes for the adapter: the master at level 1, sub-agents at level 2, then the rows
	 * copied from ag. GetData clears it before each parse.
	 */
	private List<MyNodeBean> mDatas = new ArrayList<MyNodeBean>();
	private long exitTime;//退出程序的时间间隔
	private MyTreeListViewAdapter<MyNodeBean> adapter;
	private String user, word;
	private Handler handler =new Handler();
	TextView tvDevices, TvAdd;
	private AlertDialog dialog2;
	private String agent,subagent;
	private DeviceInfo device;
	private String level = "";
	// 树状节点添加数据项
	public static List<String> ag = new ArrayList<String>();
	/**
	 * agid numbers the master and sub-agent nodes and aagid numbers the deeper rows. agpid tracks
	 * the parent id given to those rows. GetData does not reset agid or aagid.
	 */
	private int agid = 0,aagid =0,agpid=0,sec =0,aglevel =1;
	@Override
	public void onBackPressed()
	{

		// A back press exits only if it comes within 2000 ms of the previous one. The first press
		// just shows a hint and records the time.
		if ((System.currentTimeMillis() - exitTime) > 2000)
		{
			Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.quit), Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		}
		else
		{
			preferenceUtil.putString("preimei",MelviDorApplication.currentImei); // 记录上次加载的信
			// Sends the task to the background instead of finishing it, so this screen stays as it
			// is.
			moveTaskToBack(true);
		}

		return;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.agent_tree_lists);
		TextView	TvBack = (TextView) findViewById(R.id.tViewBack);
		TvBack.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		mProgressDilog=new MProgressDilog(this);
		if(mProgressDilog != null){
			mProgressDilog.dissmissProgressDilog();
		}
		TvAdd =(TextView) findViewById(R.id.TvAdd);
		TvAdd.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getBaseContext(), AddAgentActivity.class);
				startActivityWithAnim(intent);
			}
		});
		tvDevices= (TextView) findViewById(R.id.tvDevices);

		TextView tvLogout = (TextView) findViewById(R.id.tvLogout);

		tvLogout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(AgentTreeActivity.this).setTitle(UIUtils.getString(R.string.logout_set))
						.setPositiveButton(UIUtils.getString(R.string.yes), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Clears the saved login, the cached agent data and the static
								// selection state before ActivityCollector.finishAll. This way
								// LoginActivity starts with no leftover account.
								MelviDorApplication.mInstance.isLogon = false;
								preferenceUtil.remove(Config.MasterAgent);
								preferenceUtil.remove(Config.MasterData);
								preferenceUtil.remove(Config.SELECTSTATUS);
								preferenceUtil.remove(Config.ZX_REGU_NAME);
								preferenceUtil.remove(Config.ZX_LOGIN_MODE);
								preferenceUtil.remove(Config.ZX_REGU_MOBILE);
								preferenceUtil.remove(Config.ZX_REGU_TYPE);
								preferenceUtil.remove(Config.ISLOGIN);
								preferenceUtil.remove(Config.ISREGU);
								preferenceUtil.remove(Config.ZX_LOCSIZE);
								preferenceUtil.remove(Config.ZX_LOCATE_INFO);
								preferenceUtil.remove(Config.CALLBACK);
								preferenceUtil.remove(Config.agentdata);
								Config.agentdata = "";
								Config.MasterAgent = "";
								Config.MasterData = "";
								ag.clear();
								preferenceUtil.putString("preimei", "");
								preferenceUtil.putString("lastimei", "");
								preferenceUtil.putBoolean(Config.ISREGU, false);
								preferenceUtil.putString(Config.alevel, "");
								MelviDorApplication.currentName = "";
								MelviDorApplication.currentImei = "";
								MelviDorApplication.currentIcon = 0;
								((MelviDorApplication) getApplication()).bindPushMessageService = false;
								if (MelviDorApplication.currentDeviceList != null) {
									MelviDorApplication.currentDeviceList.clear();
								}
								MelviDorApplication.currentImei = null;
								MelviDorApplication.currentDevice = null;
								MelviDorApplication.mInstance.isLogon = false;
								Config.agent = false;
								ActivityCollector.finishAll();
								Intent intent = new Intent(AgentTreeActivity.this, LoginActivity.class);
								intent.putExtra("userName", "");
								startActivityWithAnim(intent);
								finish();
							}
						}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					// 点击"取消"按钮之后关闭对话框
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create()// 创建框
						.show(); // 显示框
			}


		});
		TextView tvpPassWord = (TextView) findViewById(R.id.tvpw);

		tvpPassWord.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ChangePswActivity reads the account name from the static Config.PW, so it must
				// be set before the start.
				Config.PW = agent;
				Intent intent = new Intent(AgentTreeActivity.this, ChangePswActivity.class);
				startActivityWithAnim(intent);
			}
		});
		// Must run before GetData, because dispview sets the adapter on the bound listview.
		ButterKnife.bind(this);
		user = preferenceUtil.getString("userName");
		word = preferenceUtil.getString("passWord");
		//先解析一次 再联网获取更新数据
		if(!Config.agentdata.equals("")){
			// Parsing the cached text first shows the last known tree at once, before the network
			// reply arrives.
			GetData(Config.agentdata,2);
		}
		// 检查网络链接情况
		if (!isConnected().equals("NULL")) {
			mProgressDilog.showProgressDilog(null);
			getAgentInfos(user,word);
		} else {
			Toast.makeText(getApplicationContext(), UIUtils.getString(R.string.net_no_link), Toast.LENGTH_SHORT).show();
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every Enter key event is consumed and only hides the keyboard. It never reaches the
		// focused view.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(
					Activity.INPUT_METHOD_SERVICE);
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0);
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	@Override
	protected void onResume()
	{
		// ag is static and shared, so it is emptied here. Rows left from an earlier screen would
		// otherwise be added to the tree again.
		ag.clear();
		super.onResume();
	}
	/**
	 * Adds the ag rows to mDatas and then builds a new adapter over the whole list each time. The
	 * adapter is created with 10 as its fourth argument.
	 */
	private void dispview(){
		initDatas();
		try
		{
			adapter = new MyTreeListViewAdapter<MyNodeBean>(listview, this, mDatas, 10, true);
			adapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener()
			{
				@Override
				public void onClick(Node node, int position,int clickType)
				{
					// Node names must contain "(", because the account name is taken as the text
					// before it. The call to Agent_DeviceListActivity receives the selection only
					// through Config.MasterAgent and Config.PW.
					if (node.isLeaf())
					{
						//ListView 末级点击进入
						if(level.equals("1")){
							// MasterAgent becomes "agent;alevel;name;depth;". For a level "1"
							// login the depth is the node level + 1; for a level "2" login it is
							// the node level + 2. For any other login level MasterAgent is left
							// unchanged.
							Config.MasterAgent = agent + ";" + Config.alevel + ";" + node.getName().substring(0,node.getName().indexOf("(")) + ";"+(node.getLevel()+1)+";";
						}else if(level.equals("2")){
							Config.MasterAgent = agent + ";" + Config.alevel +  ";" + node.getName().substring(0,node.getName().indexOf("(")) + ";"+(node.getLevel()+Integer.valueOf(level))+";";
						}
						Config.PW =  node.getName().substring(0,node.getName().indexOf("("));
						Intent intent = new Intent(AgentTreeActivity.this, Agent_DeviceListActivity.class);
						startActivityWithAnim(intent);
					}
					else
					{
						// ListView 树展开 收缩 分级点击进入
						if (clickType ==2){
							if(level.equals("1")){
								Config.MasterAgent = agent + ";" + Config.alevel +";" + node.getName().substring(0,node.getName().indexOf("(")) + ";"+(node.getLevel()+1)+";";
							}else if(level.equals("2")){
								Config.MasterAgent = agent + ";" + Config.alevel +  ";" + node.getName().substring(0,node.getName().indexOf("(")) + ";"+(node.getLevel()+Integer.valueOf(level))+";";
							}
							Config.PW =  node.getName().substring(0,node.getName().indexOf("("));
							Intent intent = new Intent(AgentTreeActivity.this, Agent_DeviceListActivity.class);
							startActivityWithAnim(intent);
						}
					}
				}

			});
		}
		catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {
		}
		listview.setAdapter(adapter);
	}
	/**
	 * 初始化设备信息，加入到mDatas
	 */
	private void initDatas()
	{
		// Each row is "id;pid;level;name;", so a name that contains ";" would shift the fields.
		for(String s:ag){
			String[] strs = s.split(";");
			mDatas.add(new MyNodeBean(Integer.valueOf(strs[0]), Integer.valueOf(strs[1]), Integer.valueOf(strs[2]), strs[3]));
		}
   }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{


	}
	/**
	 * Parses the agent reply by string offsets. Its keys and values are expected to be quoted, and
	 * "Agent", "Type" and "Sub" are expected in that layout. The mode argument is not read.
	 */
	private void GetData(String agentdata,int mode) {
		mDatas.clear();
		ag.clear();
		Config.SUBAG = "";
		Config.SUBAGALL="";
		Config.SUB ="";
		Config.PW="";
		if(agentdata.indexOf("Agent")>-1){
		Config.MasterData =  agentdata;
		//加入主代理
		agent = agentdata.substring(agentdata.indexOf("\"Agent\"")+9);
		Config.MasterAgent =  agent = agent.substring(0,agent.indexOf(",")-1);
		agent = agent.substring(0,agent.indexOf("("));
		tvDevices.setText(agent + " " + UIUtils.getString(R.string.agent_list));
		// Uses the same offset trick on "Type": 6 characters plus 2. The result decides whether
		// the add button is shown (levels 1 and 2 only) and how the click handler works out the
		// depth.
		level = agentdata.substring(agentdata.indexOf("\"Type\"")+8);
		Config.alevel = level = level.substring(0,level.indexOf(",")-1);
		if (level.equals("1") || level.equals("2")){
			TvAdd.setVisibility(View.VISIBLE);
		}else{
			TvAdd.setVisibility(View.INVISIBLE);
		}
		// 删除头尾
		String sub = agentdata.substring(agentdata.indexOf("\"Sub\"")+6);
		// Drops the last three characters so that what follows "Sub": is left as a text that can
		// be parsed as a JSON array.
		String k = sub.substring(0, sub.length()-3);
		agid++;
		agpid =0;
		aglevel = agpid+1;
		// The master always becomes node id 1 on the first parse, with parent 0 and level 1.
		mDatas.add(new MyNodeBean( agid, agpid, aglevel, Config.MasterAgent));
		try
		{
			JSONArray jsonarray = new JSONArray(k);
			// agpid is increased once per sub-agent in every branch below. So after the master at
			// 1, the i-th sub-agent gets agid i+2 and its deeper rows get parent i+2.
			agpid = 1;
			// 有子账号
			if(k.indexOf("Agent")>-1 && k.indexOf("Sub")>-1) {

				for (int i = 0; i< jsonarray.length(); i++){
					JSONObject json = jsonarray.getJSONObject(i);
					String s = json.getString("Agent");
					//下级子账号的下级
					String s2 = json.getString("Sub").substring(1).replace("\"", "").replace("]", "").trim().replace("\\", "");
					agid++;
					//加入下级主账号
					String test = s.substring(s.indexOf("@")+1);
					Config.SUBAGALL = Config.SUBAGALL + test.substring(0,test.indexOf("(")) + "@#@";
					// Keeps the part before "@" and the part from "(" onward. For example,
					// "dev@x(1/0)" becomes "dev(1/0)". SUBAGALL collects the part after "@"
					// instead, and SUBAG collects the part before it.
					s = s.substring(0,s.indexOf("@"))+s.substring(s.indexOf("("));
					mDatas.add(new MyNodeBean( agid, 1, 2, s));
					Config.SUBAG = Config.SUBAG + s.substring(0,s.indexOf("(")) + "@#@";

					try {
						if (s2.indexOf(",") > -1) {
							String s3[] = s2.split(",");
							if (s3.length > 0) {
								agpid++;
								for (int j = 0; j < s3.length; j++) {
									aagid++;
									aglevel = agpid+1;
									String ss = s3[j].substring(0,s3[j].indexOf("@")) + s3[j].substring(s3[j].indexOf("("));
									// Adding jsonarray.length()+1 keeps these ids above the
									// sub-agent ids. For example, with two sub-agents (ids 2 and
									// 3), the first row gets 1+2+1 = 4.
									ag.add((aagid+jsonarray.length()+1) + ";" + (agpid) + ";" + 3 + ";" + ss + ";");
								}
							}
						} else {
							// 只有一个设备记录
							if (s2.indexOf("/") > -1) {
								aagid++;
								agpid++;
								aglevel = agpid+1;
								s2 = s2.substring(0,s2.indexOf("@")) + s2.substring(s2.indexOf("("));
								ag.add((aagid+jsonarray.length()+1) + ";" + (agpid) + ";" + 3 + ";" + s2 + ";");

							} else {
								// 账号没有设备记录
								agpid++;
							}
						}
					}catch (Exception ex){}
				}
			}else if(k.indexOf(",")>-1){
				k = k.replace("\"", "").replace("[", "").replace("]","");
				String s3[] = k.split(",");
				if (s3.length > 0) {
					for (int j = 0; j < s3.length; j++) {
						aagid++;
						aglevel = agpid+1;
						String ss = s3[j].substring(0,s3[j].indexOf("@")) + s3[j].substring(s3[j].indexOf("("));
						ag.add((aagid+jsonarray.length()+1) + ";" + (agpid) + ";" + 2 + ";" + ss + ";");
					}
				}
			}
			dispview();

		} catch (Exception e)
		{
		}


	}
		if(mProgressDilog != null){
			mProgressDilog.dissmissProgressDilog();
		}
}
	
	/**
	 * The login name is sent without its first character, and the password is URL-encoded. Any
	 * exception, for example on a null or empty name, only dismisses the progress dialog.
	 */
	public void getAgentInfos(final String user, final String word) {

		// Built URI
		try
		{
			Config.logTime = System.currentTimeMillis();
			String pw = NetUtil.toURLEncoded(word);
			String url =
					Config.SERVER_URL+"api_alist.php?login="+user.substring(1)+"&pw=" + pw+"&mode=2&tm="+ MapUtil.getzone(this);
			// 日志中不记录密码
			IOUtils.log(getApplicationContext(),
					"Tree url:" + url.replace("&pw=" + pw, "&pw=***"));
			if (!url.equals(""))
			{
				SubmitAgentTask submitUserLoginInfoTask = new SubmitAgentTask(url);
				submitUserLoginInfoTask.execute();
			}
		}
		catch (Exception ex){

			if (mProgressDilog != null)
			{
				mProgressDilog.dissmissProgressDilog();
			}
		}
	
	}
	/**
	 * 异步上传登录信息
	 */
	private class SubmitAgentTask extends AsyncTask<String, Integer, String> {
		String msg = "";

		SubmitAgentTask(String msg) {
			this.msg = msg;
		}

		@Override
		public String doInBackground(String... params) {
			JsonLogin gp = new JsonLogin();
			String url;
			try {
				url = msg;
			} catch (Exception e) {
				e.printStackTrace();
				url = null;
			}
			// Sets the time again so that onPostExecute measures only the request itself.
			Config.logTime = System.currentTimeMillis();
			return gp.getPost(url);

		}

		@Override
		public void onPostExecute(String result) {
			try
			 {
				 
				// A reply that takes more than 5 seconds makes IOUtils.ChangeIP run before the
				// reply is handled.
				long cdt = (System.currentTimeMillis() - Config.logTime) / 1000;
					if (cdt > 5) {
						IOUtils.ChangeIP(84);
					}

					// A reply counts only if it is non-null, contains no "error" and is longer
					// than 10 characters. Otherwise the dialog is just dismissed.
					if (result != null && result.indexOf("error")<=-1 && result.length()>10) {
						if (result.indexOf("\"(0/0)\"") > -1) {
							result = result.replace("\"(0/0)\"", "");
						}
						if (result.indexOf("Agent") > -1) {
							// The first reply is parsed in place. A later reply that differs from
							// the cached text is stored, and the tree is rebuilt by restarting
							// through JumpViewActivity and finishing this screen. An identical
							// reply changes nothing.
							if (!result.equals(Config.agentdata)) {
								if (result.indexOf("\"(0/0)\"") > -1) {
									result = result.replace("\"(0/0)\"", "");
								}
								if (Config.agentdata.equals("")) {
									Config.agentdata = result;
									GetData(Config.agentdata, 1);
								} else {
									Config.agentdata = result;
									Intent intent = new Intent(AgentTreeActivity.this,
											JumpViewActivity.class);
									startActivityWithAnim(intent);
									if (mProgressDilog != null) {
										mProgressDilog.dissmissProgressDilog();
									}
									finish();
								}
							} else {
								if (mProgressDilog != null) {
									mProgressDilog.dissmissProgressDilog();
								}
							}
						}else if (result.indexOf("imei")>-1){

							user = preferenceUtil.getString("userName");
							word = preferenceUtil. getString("passWord");
							Config.MasterAgent = user.substring(1)+ ";3;" + user.substring(1)+";3;";
							Config.PW = user.substring(1);
							Intent intent = new Intent(AgentTreeActivity.this, Agent_DeviceListActivity.class);
							startActivityWithAnim(intent);
							if (mProgressDilog != null) {
								mProgressDilog.dissmissProgressDilog();
							}
						}
					} else {
						if (mProgressDilog != null) {
							mProgressDilog.dissmissProgressDilog();
						}
					}
	
			}
			catch(Exception ex){

			}
			


		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Returns "Wifi", "GSM" for any other connected type, or "NULL" when there is no manager or
	 * connection, or when a call throws.
	 */
	private String isConnected()
	{
		String nettype = "NULL";
		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null)
			{
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo.isConnected())
				{
					if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) // 网络为Wifi连接方式
					{
						return "Wifi";
					}
					else
					// 网络为GPRS或3G方式连接
					{
						return "GSM";
					}
				}
			}
		}
		catch (Exception e)
		{
			nettype = "NULL";
		}
		return nettype;
	}


}
