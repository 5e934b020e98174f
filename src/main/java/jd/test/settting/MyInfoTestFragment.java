/*
 * Builds a test-settings screen: a fixed list of itemnum rows, each configured by
 * ViewHolder.injectInto according to its position, plus a button that toggles the desk_icon
 * preference and posts a DeskIconNotice on eventBus. Rows 0 to 2 are spinners that persist the
 * chosen URL, device and mail entry through TEST.Prefs. Row 3 is the editable address field and
 * publishes it in mailEditText. Rows 4 to 9 send logs or account values to that address after
 * emailFormat checks it, and row 10 shows the GPS message and opens TestGpsDialog. Every send
 * button reads mailEditText, so row 3 must have been bound before one is clicked.
 */
package jd.test.settting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import base.utils.SharedPreferencesUtils;
import jd.utils.ShowTools;

import com.weltetia.pdj.business.R;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jd.LoginHelper;
import jd.app.BaseFragment;
import jd.test.DeskIconNotice;
import jd.test.LogDB;
import jd.test.TEST;
import jd.test.TestGpsDialog;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.TitleLinearLayout;
import jd.utils.StatisticsReportUtil;

public class MyInfoTestFragment extends BaseFragment {
	public static String pin;
	/**
	 * Row 8 shows the value held here at the moment it is bound.
	 */
	public static String toekn;
	/**
	 * Also passed to TestGpsDialog from row 10.
	 */
	private ListAdapter adapterList;
	public ListView listView;
	public TitleLinearLayout title;
	/**
	 * Points at the mail field of the row 3 view. The row 2 spinner refreshes it, and the send
	 * buttons of rows 4 to 9 read the address from it; it stays null until row 3 has been bound.
	 */
	public EditText mailEditText = null;
	public EditText mdEditText = null;
	/**
	 * Row count reported by ListAdapter. Positions 0 to 10 have their own switch case, and
	 * position 11 reaches the default branch.
	 */
	public int itemnum = 12;

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myinfo_test_activity, container,
				false);
		title = (TitleLinearLayout) view.findViewById(R.id.title);
		title.showBackAndText();
		title.setTextcontent("测试环境设置");
		listView = (ListView) view.findViewById(R.id.myinfo_list);
		adapterList = new ListAdapter(getActivity());
		listView.setAdapter(adapterList);
		view.findViewById(R.id.btn_icon_test).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The preference defaults to true, so the first click on a fresh install turns the
				// icon off. The new state is stored before the event is posted.
				if(SharedPreferencesUtils.getBooleanValue(getActivity(),"desk_icon",true)){
					ShowTools.toast("已关闭悬浮图标");
					SharedPreferencesUtils.putBooleanValue(getActivity(),"desk_icon",false);
					eventBus.post(new DeskIconNotice(false));
				}else{
					ShowTools.toast("已打开悬浮图标");
					SharedPreferencesUtils.putBooleanValue(getActivity(),"desk_icon",true);
					eventBus.post(new DeskIconNotice(true));
				}
				
			}
		});
		return view;
	}

	public boolean emailFormat(String email) {
		boolean tag = true;
		final String regex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		final Pattern pattern = Pattern.compile(regex);
		final Matcher mat = pattern.matcher(email);
		if (!mat.find()) {
			tag = false;
		}
		return tag;
	}

	/**
	 * Reports itemnum rows and no item data. Each row is drawn by ViewHolder.injectInto, using its
	 * position as the row id.
	 */
	public class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return itemnum;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Row 3 has its own view type, so its recycled view, whose field mailEditText points
			// at, is only ever reused for row 3 and never rebound to another row's content.
			return position == 3 ? 1 : 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.myinfo_test_item, null);
				holder.injectInto(convertView, position);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
				// A reused view is rebound by running injectInto again, which looks the child
				// views up afresh and resets the state the previous row left on them.
				holder.injectInto(convertView, position);
				
			}
			return convertView;
		}

	}

	public void onItemVlick(ViewHolder viewHolder, View view, int id) {
		
	};

	/**
	 * Binds one row. The fields hold the row's child views, and currentId records the position
	 * last bound.
	 */
	public final class ViewHolder {
		public TextView title;
		public Spinner spinner;
		public EditText mail;
		public Button btn;
		private int currentId = 0;

		private void initView(View view) {
			title = (TextView) view.findViewById(R.id.title);
			spinner = (Spinner) view.findViewById(R.id.spinner);
			mail = (EditText) view.findViewById(R.id.mail);
			btn = (Button) view.findViewById(R.id.btn);
		}

		@SuppressLint("NewApi")
		public void injectInto(View view, int id) {

			// Every row starts with spinner, button and field visible and the field editable,
			// because a recycled view may still carry the hidden or read-only state of another
			// row.
			initView(view);
			spinner.setVisibility(View.VISIBLE);
			btn.setVisibility(View.VISIBLE);
			mail.setVisibility(View.VISIBLE);
			mail.setCursorVisible(true);
			mail.setFocusable(true);
			mail.setFocusableInTouchMode(true);

			currentId = id;
			switch (id) {
			case 0:
				title.setText("选择URL:");

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						MyInfoTestFragment.this.getActivity(),
						android.R.layout.simple_spinner_item, TEST.urlItems);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
				AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						int index = position;
						// Only a position different from the stored index is written, so a
						// selection equal to the current one, such as the one applied by
						// setSelection below, stores nothing.
						if (index != TEST.urlIndex) {
							TEST.Prefs.setURL(index);
						}
						parent.setVisibility(View.VISIBLE);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						parent.setVisibility(View.VISIBLE);
					}

				};
				spinner.setOnItemSelectedListener(onItemSelectedListener);

				spinner.setPrompt("请选择URL");
				// Shows the stored URL index as the current choice.
				spinner.setSelection(TEST.urlIndex);
				mail.setVisibility(View.GONE);

				btn.setText("说明");

				View.OnClickListener listener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// An information dialog only; the handler of its 离开 button is empty.
						JDDJDialogFactory.createDialog(getActivity()).setTitle("说明")
								.setMsg("修改ServiceProtocol.BASE_URL\n  当有新的URL,请在TEST.urlItmes中添加。\n  当TEST._T=false " +
										"为ServiceProtocol.BASE_URL原始值")
								.setFirstOnClickListener("离开", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								}).show();
					}
				};
				btn.setOnClickListener(listener);
				break;

			case 1:
				title.setText("我的设备:");

				// The spinner labels are the name of each TEST.myMachine entry in the same order,
				// so a spinner position is directly the index passed to setMachine.
				final String[] items = new String[TEST.myMachine.length];
				for (int i = 0; i < items.length; i++) {
					items[i] = TEST.myMachine[i].name;

				}
				ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
						MyInfoTestFragment.this.getActivity(),
						android.R.layout.simple_spinner_item, items);
				adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter1);
				AdapterView.OnItemSelectedListener onItemSelectedListener1 = new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						int index = position;
						if (index != TEST.machineIndex) {
							TEST.Prefs.setMachine(index);
						}
						parent.setVisibility(View.VISIBLE);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						parent.setVisibility(View.VISIBLE);
					}

				};
				spinner.setOnItemSelectedListener(onItemSelectedListener1);

				spinner.setPrompt("请选择我的设备");
				spinner.setSelection(TEST.machineIndex);
				mail.setVisibility(View.GONE);

				btn.setText("说明");

				View.OnClickListener listener1 = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						JDDJDialogFactory.createDialog(getActivity()).setTitle("说明")
								.setMsg("我的设备选择 \n "
										+ "个性化程序标志， 当选择我的设备匹配是 Dlog不输出任何信息，只有TEST.Log 输出 ，不匹配反之," +
										"请在TEST.myMachine 中添加自己机器的UUID   当TEST._T=false" +
										"失效")
								.setFirstOnClickListener("离开", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								}).show();
					}
				};
				btn.setOnClickListener(listener1);
				break;
			case 2:
				title.setText("选择邮件地址:");

				final String[] items2 = new String[TEST.mailItems.length];
				for (int i = 0; i < items2.length; i++) {
					items2[i] = TEST.mailItems[i].name;

				}
				ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
						MyInfoTestFragment.this.getActivity(),
						android.R.layout.simple_spinner_item, items2);
				adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter2);
				AdapterView.OnItemSelectedListener onItemSelectedListener2 = new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						int index = position;
						// After storing the new choice, refreshes the row 3 field, and mdEditText
						// when it is set, with the value of TEST.mailItems at TEST.mailIndex. The
						// sends read that field, not this spinner.
						if (index != TEST.mailIndex) {
							TEST.Prefs.setMail(index);
							if (mailEditText != null) {
								mailEditText
										.setText(TEST.mailItems[TEST.mailIndex].value);
							}

							if (mdEditText != null) {
								mdEditText
										.setText(TEST.mailItems[TEST.mailIndex].value);
							}

						}
						parent.setVisibility(View.VISIBLE);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						parent.setVisibility(View.VISIBLE);
					}

				};
				spinner.setOnItemSelectedListener(onItemSelectedListener2);

				spinner.setPrompt("请选择邮件地址");
				spinner.setSelection(TEST.mailIndex);
				mail.setVisibility(View.GONE);

				btn.setText("说明");

				View.OnClickListener listener2 = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						JDDJDialogFactory.createDialog(getActivity()).setTitle("说明")
								.setMsg("在TEST.mailItems中添加自己的mail地址")
								.setFirstOnClickListener("离开", new View.OnClickListener() {
									@Override
									public void onClick(View v) {

									}
								}).show();
					}
				};
				btn.setOnClickListener(listener2);
				break;
			case 3:
				title.setText("邮件地址:");
				spinner.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				// Publishes this row's field for the row 2 spinner and the send buttons of rows 4
				// to 9.
				mailEditText = mail;
				mail.setText((TEST.mailItems[TEST.mailIndex].value));

				break;
			case 4:
				// The field is filled but hidden. The click handler takes the address from
				// mailEditText, the row 3 field, not from this row.
				mail.setText((TEST.mailItems[TEST.mailIndex].value));
				title.setText("邮件发送日志:");

				mail.setVisibility(View.GONE);
				spinner.setVisibility(View.GONE);
				btn.setText("发送");

				View.OnClickListener listener3 = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends the "REQUEST" log to the row 3 address. An address that fails
						// emailFormat only shows a toast.
						if (emailFormat(mailEditText.getText().toString())) {
							LogDB.toMail(mailEditText.getText().toString(),
									"REQUEST", MyInfoTestFragment.this.getActivity());
						} else {
							Toast.makeText(MyInfoTestFragment.this.getActivity()
									, "mail格式不对", Toast.LENGTH_SHORT).show();
						}

					}
				};
				btn.setOnClickListener(listener3);
				break;
			case 5:
				mail.setText((TEST.mailItems[TEST.mailIndex].value));
				mail.setVisibility(View.GONE);
				title.setText("邮件发送埋点:");
				spinner.setVisibility(View.GONE);
				btn.setText("发送");
				View.OnClickListener listener4 = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (emailFormat(mailEditText.getText().toString())) {
							// Same flow as row 4, sending the "JDMD" log.
							LogDB.toMail(mailEditText.getText().toString(), "JDMD",
									MyInfoTestFragment.this.getActivity());
						} else {
							Toast.makeText(MyInfoTestFragment.this.getActivity()
									, "mail格式不对", Toast.LENGTH_SHORT).show();
						}
					}
				};
				btn.setOnClickListener(listener4);
				break;
			case 6:
				mail.setText((TEST.mailItems[TEST.mailIndex].value));
				mail.setVisibility(View.GONE);
				title.setText("邮件发送崩溃:");
				spinner.setVisibility(View.GONE);
				btn.setText("发送");
				View.OnClickListener listener5 = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (emailFormat(mailEditText.getText().toString())) {
							// Same flow as row 4, sending the "JDDJ" log.
							LogDB.toMail(mailEditText.getText().toString(), "JDDJ",
									MyInfoTestFragment.this.getActivity());
						} else {
							Toast.makeText(MyInfoTestFragment.this.getActivity()
									, "mail格式不对", Toast.LENGTH_SHORT).show();
						}
					}
				};
				btn.setOnClickListener(listener5);
				break;

			case 7:
				// With no logged-in user the field is cleared.
				if (LoginHelper.getInstance().getLoginUser() != null) {
					// The pin is read at bind time, so a login after binding shows only once the
					// row is bound again.
					mail.setText(LoginHelper.getInstance().getLoginUser().pin);
				} else {
					mail.setText("");
				}
				title.setText("用户pin:");
				spinner.setVisibility(View.GONE);
				btn.setText("发送");
				View.OnClickListener listener6 = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (emailFormat(mailEditText.getText().toString())) {
							// Sends this row's field text at click time, so an edited pin goes out
							// as edited, labelled "用户pin", to the row 3 address.
							LogDB.sendMail(mailEditText.getText().toString(),
									"用户pin", mail.getText().toString(),
									MyInfoTestFragment.this.getActivity());
						} else {
							Toast.makeText(MyInfoTestFragment.this.getActivity()
									, "mail格式不对", Toast.LENGTH_SHORT).show();
						}
					}
				};
				btn.setOnClickListener(listener6);
				break;
			case 8:
				// The field shows the static toekn as it was at bind time, and whatever text the
				// field then holds is what gets sent.
				mail.setText(toekn);
				title.setText("用户token:");
				spinner.setVisibility(View.GONE);
				btn.setText("发送");
				View.OnClickListener listener7 = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (emailFormat(mailEditText.getText().toString())) {
							LogDB.sendMail(mailEditText.getText().toString(),
									"用户token", mail.getText().toString(),
									MyInfoTestFragment.this.getActivity());
						} else {
							Toast.makeText(MyInfoTestFragment.this.getActivity()
									, "mail格式不对", Toast.LENGTH_SHORT).show();
						}
					}
				};
				btn.setOnClickListener(listener7);
				break;
			case 9:
				// The send handler below expects this value as hex text.
				mail.setText(StatisticsReportUtil.getUUIDMD5());
				title.setText("手机设备id:");
				spinner.setVisibility(View.GONE);
				btn.setText("发送");
				View.OnClickListener listener8 = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (emailFormat(mailEditText.getText().toString())) {
							// The field holds hex and is sent in decimal, e.g. "ff" becomes "255".
							// Text that is not hex is rejected with a toast.
							String strNum;
							try {
								strNum= new BigInteger(mail.getText().toString(),16).toString(10);
							} catch (NumberFormatException e) {
								Toast.makeText(MyInfoTestFragment.this.getActivity()
										, "设备id格式不对", Toast.LENGTH_SHORT).show();
								return;
							}
							LogDB.sendMail(mailEditText.getText().toString(),
									"用户token", strNum,
									MyInfoTestFragment.this.getActivity());
						} else {
							Toast.makeText(MyInfoTestFragment.this.getActivity()
									, "mail格式不对", Toast.LENGTH_SHORT).show();
						}
					}
				};
				btn.setOnClickListener(listener8);
				break;
			case 10:
				mail.setText(TEST.getGpsMsg());
				// Cursor and focus are turned off so the GPS text can't be edited in place;
				// injectInto re-enables them whenever this view is bound to another position.
				mail.setCursorVisible(false);
				mail.setFocusable(false);
				mail.setFocusableInTouchMode(false);
				title.setText("虚拟GPS:");
				spinner.setVisibility(View.GONE);
				btn.setText("选择");

				View.OnClickListener listener9_ = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TestGpsDialog.show(MyInfoTestFragment.this.getActivity(), adapterList);

					}
				};
				btn.setOnClickListener(listener9_);
				break;
			default:
				// Positions without a case, such as 11, call the empty onItemVlick, so the row
				// keeps the reset state: all controls visible, with whatever texts and listeners
				// the view already had.
				onItemVlick(this, view, id);
				break;
			}

		}
	}

}
