/*
 * A single screen works as a toy device. Two arrow buttons step a mode index through six modes
 * with wrap-around and update a menu picture and a dial picture. Either of two switch buttons
 * plays a press sound and then, when that sound ends, runs the action for the mode selected at
 * that moment. A separate combine button runs a two-press sequence. Every action chains
 * MediaPlayer completion listeners: one sound ending starts the next, shows or dismisses one
 * shared dialog holding one ImageView, and clears the doing flag that makes the arrow and switch
 * buttons ignore presses.
 */
package jp.com.PelbeRa;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Calendar;

public class PelbeRaActivity extends Activity implements View.OnClickListener {

	//SE関連
    private SoundPool               sp;
    /**
     * Sample ID returned by SoundPool.load; each arrow press plays it at full volume, once, at
     * normal rate.
     */
    private int                     se_dial;

    /**
     * Direction codes passed to changeDialImg; only DIAL_RIGHT is tested there, so any other value
     * turns the dial left.
     */
    private final int		        DIAL_RIGHT 		= 0;
    private final int               DIAL_LEFT 		= 1;

	//モード切替
    private final int               NAME_MODE       = 0;
    private final int               CALL_MODE       = 1;
    private final int               DRIVING_MODE    = 2;
    private final int               ANALYZE_MODE    = 3;
    private final int               WAZA_MODE       = 4;
    private final int               SPECIAL_MODE    = 5;

	/**
	 * Ranges 0..5 over the mode constants; nMode + 1 builds the menu drawable name, so NAME_MODE
	 * shows "menu1" and SPECIAL_MODE shows "menu6".
	 */
	private int 					nMode		= NAME_MODE;

    //音楽
    private MediaPlayer             mp_name_mode = null;
    private MediaPlayer             mp_analyze_mode;
    private MediaPlayer             mp_waza_mode;
    private MediaPlayer             mp_push1 = null;
    private MediaPlayer             mp_call_mode = null;
    private MediaPlayer             mp_call = null;
    private MediaPlayer             mp_drive = null;
    private MediaPlayer             mp_morphin_time = null;
    private MediaPlayer             mp_wait = null;
    private MediaPlayer             mp_change = null;
    private MediaPlayer             mp_special_mode = null;
    private MediaPlayer             mp_special = null;

    //ボタン
    private ImageView               right = null;
    private ImageView               left = null;
    private ImageView               gb_btn1 = null;
    private ImageView               gb_btn2 = null;
    private ImageView               change_btn = null;
    private ImageView               dial = null;

    /**
     * One dialog is reused by every mode; each caller sets imageView as its content before show,
     * and the mode's final completion listener dismisses it.
     */
    private Dialog                  m_AnimDlg = null;
    private ImageView               imageView = null;
    private ImageView               select_menu = null;

  	//処理中かどうかフラグ
   	private boolean					doing = false;
   	//合体しているか
   	private boolean					bChangeState = false;

   	//技の種類
   	private int                     nWazaKind = 0;
   	//音声データ番号
   	private int                     nCallState = 0;
   	//セリフ
   	private String                  strMsg = "";

   	//ドライブデータ番号
   	private int                     nDriveState = 0;

   	//特殊音声データ番号
   	private int                     nSpecialState = 0;

   	//ダイヤル状態
   	private int						nDialState = 1;
   	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView builds the window decor, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);	//アプリタイトル非表示
        setContentView(R.layout.main);
        //画面毎の設定
        setLayout();

        // Up to eight overlapping streams on the music stream; load returns the ID at once while
        // decoding continues in the background.
        sp = new SoundPool( 8, AudioManager.STREAM_MUSIC, 0 );
        se_dial = sp.load( this, R.raw.dial, 1 );
    }

    // onStop drops the players and Android does not re-run onCreate on return, so they are made here.
    @Override
    protected void onStart(){
        super.onStart();
        // MediaPlayer.create returns an already prepared player, so the click handlers call start
        // on it directly without prepare.
        mp_name_mode = MediaPlayer.create( this, R.raw.gobusters );
        mp_analyze_mode = MediaPlayer.create( this, R.raw.analyze_mode );
        mp_waza_mode = MediaPlayer.create( this, R.raw.waza_mode );
        mp_push1 = MediaPlayer.create( this, R.raw.button_push1 );
        mp_call_mode = MediaPlayer.create( this, R.raw.call_mode );
        mp_morphin_time = MediaPlayer.create( this, R.raw.mophin_time );
        mp_change = MediaPlayer.create( this, R.raw.change );
        mp_special_mode = MediaPlayer.create(this, R.raw.special_mode);
    }


    private void setLayout()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //左ボタン
        left = findViewById(R.id.p202);
        // Each of the five buttons sends clicks to this activity's onClick, which tells them apart
        // by view ID; the dial and menu images get no listener.
        left.setClickable(true);
		left.setOnClickListener( this );
		//右ボタン
		right = findViewById(R.id.p205);
		right.setClickable(true);
		right.setOnClickListener( this );
		//スイッチ１
		gb_btn1 = findViewById(R.id.p203);
		gb_btn1.setClickable(true);
		gb_btn1.setOnClickListener( this );
		//スイッチ２
		gb_btn2 = findViewById(R.id.p204);
		gb_btn2.setClickable(true);
		gb_btn2.setOnClickListener( this );
		//合体ボタン
		change_btn = findViewById(R.id.p206);
		change_btn.setClickable(true);
		change_btn.setOnClickListener( this );
		//ダイヤル
		dial = findViewById(R.id.pelbera);

		//選択中メニュー
		select_menu = findViewById(R.id.select_menu);
		//アニメーションダイアログ
		m_AnimDlg = new Dialog(PelbeRaActivity.this,R.style.DialogEffect);
		// Set on the dialog before any content is given to it, for the same ordering reason as on
		// the activity window.
		m_AnimDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Built in code rather than taken from the layout; every mode swaps its drawable and then
		// hands this same view to the dialog again.
		imageView = new ImageView( this );
	}

	@Override
	public void onClick(View v) {
		String             strRscName;
		int                nRscId;

		switch( v.getId() )
		{
		case R.id.p202:	//左ボタン
			if(doing == false){
				sp.play( se_dial, 1.0f, 1.0f, 0, 0, 1.0f );

				changeDialImg(DIAL_LEFT);

				// Left arrow steps back with wrap-around, for example 3 becomes 2 and 0
				// (NAME_MODE) becomes 5 (SPECIAL_MODE).
				if(nMode == NAME_MODE){
					nMode = SPECIAL_MODE;
				}else{
					nMode--;
				}
				//選択中メニュー
				strRscName = "menu" + String.valueOf(nMode + 1);
				// Looks the drawable up by name at run time, so the menu pictures must exist as
				// menu1 to menu6; getIdentifier returns 0 when a name has no match.
				nRscId = getResources().getIdentifier(strRscName, "drawable", getPackageName());
				select_menu.setImageResource(nRscId);
			}
			break;
		case R.id.p203:	//左スイッチ
		case R.id.p204:	//右スイッチ
				// Both switches share this path. NAME and WAZA modes show their picture at once,
				// while the other modes show nothing until the press sound ends and their handler
				// runs.
				if(doing == false){
				mp_push1.start();
				switch(nMode)
				{
				case NAME_MODE:
					imageView.setImageResource(R.drawable.gobusters);
					m_AnimDlg.setContentView(imageView);
					m_AnimDlg.show();
					break;
				case WAZA_MODE:	//各種技表示
					// nWazaKind alternates 0, 1, 0, … and is flipped only after the picture is
					// chosen, so successive presses show waza_01, then waza_02, then waza_01.
					switch (nWazaKind){
					case 0:
						imageView.setImageResource(R.drawable.waza_01);
						break;
					case 1:
						imageView.setImageResource(R.drawable.waza_02);
						break;
					}
					m_AnimDlg.setContentView(imageView);
					m_AnimDlg.show();

					if(nWazaKind == 1){
						nWazaKind = 0;
					}else{
						nWazaKind++;
					}
					break;
				}
				// The listener is replaced on every press. It reads nMode when the press sound
				// finishes, not at the time of the click.
				mp_push1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						// Set first so presses are ignored. CALL, DRIVING and SPECIAL leave it
						// true until their last clip ends, while NAME, ANALYZE and WAZA clear it
						// as soon as their sound starts.
						doing = true;
						switch(nMode)
						{
						case NAME_MODE:
							mp_name_mode.start();
							// The name picture stays up until this sound ends.
							mp_name_mode.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									m_AnimDlg.dismiss();
								}
							});
							doing = false;
							break;
						case CALL_MODE:	//音声
							doCallMode();
							break;
						case DRIVING_MODE: //ライド表示
							doDriveMode();
							break;
						case ANALYZE_MODE:
							mp_analyze_mode.start();
							doing = false;
							break;
						case WAZA_MODE:
							mp_waza_mode.start();
							mp_waza_mode.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									m_AnimDlg.dismiss();
								}
							});
							doing = false;
							break;
						case SPECIAL_MODE:	//特殊
							doSpecialMode();
							break;
						}
					}
				});
			}
			break;
		case R.id.p205:	//右ボタン
			if(doing == false){
				sp.play( se_dial, 1.0f, 1.0f, 0, 0, 1.0f );

				changeDialImg(DIAL_RIGHT);

				// Right arrow steps forward with wrap-around, so 5 (SPECIAL_MODE) becomes 0
				// (NAME_MODE).
				if(nMode == SPECIAL_MODE){
					nMode = NAME_MODE;
				}else{
					nMode++;
				}

				strRscName = "menu" + String.valueOf(nMode + 1);
				nRscId = getResources().getIdentifier(strRscName, "drawable", getPackageName());
				select_menu.setImageResource(nRscId);
			}
			break;
		case R.id.p206:		//合体ボタン
			// Accepted when idle or when in the waiting state. The first press sets doing, plays
			// the morph sound and, when that ends, loops the waiting sound and sets bChangeState.
			// The second press plays the change sound and clears both flags when it ends. A press
			// during the morph sound is ignored, because doing is true and bChangeState is still
			// false.
			if(bChangeState || doing == false){
				doing = true;
				if(!bChangeState){
					mp_morphin_time.start();
					imageView.setImageResource(R.drawable.lets_morphin);
					m_AnimDlg.setContentView(imageView);
					m_AnimDlg.show();
					// A new waiting player is created on each first-stage press; the previous one
					// is released first.
					if(mp_wait != null){
						mp_wait.release();
					}
					mp_wait = MediaPlayer.create( this, R.raw.waiting );
					mp_morphin_time.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							m_AnimDlg.dismiss();
							mp_wait.start();
							mp_wait.setLooping(true);
							bChangeState = true;
						}
					});
				}else{
					// mp_wait is non-null here because bChangeState is set only inside the
					// listener that started it, and onStop clears both.
					mp_wait.stop();
					// The change sound's listener is what ends the sequence and lets the other
					// buttons work again.
					mp_change.start();
					imageView.setImageResource(R.drawable.lets_morphin3);
					m_AnimDlg.setContentView(imageView);
					m_AnimDlg.show();
					mp_change.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							m_AnimDlg.dismiss();
							bChangeState = false;
							doing = false;
						}
					});
				}
			}
			break;
		}
	}


	/**
	 * Picks one of 15 clips from the current second, for example second 47 gives 47 % 15 = 2, clip
	 * "call_3", picture call_02; the clips must be named call_1 to call_15.
	 */
	private void doCallMode(){
		Calendar   calendar = Calendar.getInstance();
		int        nSec = calendar.get(Calendar.SECOND);
		String     strRscName;
		int        nRscId;

		nCallState = nSec % 15;

		strRscName = "call_" + String.valueOf(nCallState + 1);
		nRscId = getResources().getIdentifier(strRscName, "raw", getPackageName());
		// The previous clip's player is released before it is replaced, so only one call clip
		// player exists at a time.
		if(mp_call != null){
			mp_call.release();
		}
		mp_call = MediaPlayer.create( this, nRscId );

		// Each state sets both the picture and the line that doCall shows as a toast; several
		// states share one of the three pictures.
		switch(nCallState)
		{
		case 0:
			imageView.setImageResource(R.drawable.call_01);
			strMsg = "出動命令だ！飛ばすぞ！";
			break;
		case 1:
			imageView.setImageResource(R.drawable.call_03);
			strMsg = "空から一気に攻撃するよ！";
			break;
		case 2:
			imageView.setImageResource(R.drawable.call_02);
			strMsg = "ごめん、１００％了解した。";
			break;
		case 3:
			imageView.setImageResource(R.drawable.call_03);
			strMsg = "ラジャラビ！";
			break;
		case 4:
			imageView.setImageResource(R.drawable.call_02);
			strMsg = "おはよう。ごめん、多分朝だ。";
			break;
		case 5:
			imageView.setImageResource(R.drawable.call_01);
			strMsg = "ＯＫ！すぐ行く！ところで、道を教えてくれないか？";
			break;
		case 6:
			imageView.setImageResource(R.drawable.call_02);
			strMsg = "ここは俺にまかせてくれないか！え？ダメか？ハァ…";
			break;
		case 7:
			imageView.setImageResource(R.drawable.call_01);
			strMsg = "笑って笑って！涙なんか振り払え！";
			break;
		case 8:
			imageView.setImageResource(R.drawable.call_03);
			strMsg = "ウサダは知ってる。君が強いってこと。";
			break;
		case 9:
			imageView.setImageResource(R.drawable.call_01);
			strMsg = "おはよう！さあ、起きて起きて！";
			break;
		case 10:
			imageView.setImageResource(R.drawable.call_03);
			strMsg = "おはよう。特別大サービスで起こしたよ？";
			break;
		case 11:
			imageView.setImageResource(R.drawable.call_02);
			strMsg = "キミが元気ならきっと俺も元気になれる…";
			break;
		case 12:
			imageView.setImageResource(R.drawable.call_02);
			strMsg = "今日もご飯を残さず食べられたか？";
			break;
		case 13:
			imageView.setImageResource(R.drawable.call_01);
			strMsg = "やあ！俺はニック。君の名前は？";
			break;
		case 14:
			imageView.setImageResource(R.drawable.call_03);
			strMsg = "毎晩しっかり歯磨きしてるぅ？";
			break;
		}

		// Order of events: the intro sound plays first, its end runs doCall to start the chosen
		// clip, and that clip's end clears doing and closes the dialog.
		mp_call_mode.start();
		mp_call_mode.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				doCall();
			}
		});
		mp_call.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				doing = false;
				m_AnimDlg.dismiss();
			}
		});
	}

	/**
	 * Depends on doCallMode having already set imageView, strMsg and mp_call. It shows the dialog
	 * and a long toast at the moment the clip starts.
	 */
	private void doCall(){
		mp_call.start();
		m_AnimDlg.setContentView(imageView);
		m_AnimDlg.show();
		Toast toast = Toast.makeText(this, strMsg, Toast.LENGTH_LONG);
		toast.show();
	}


	/**
	 * ドライブ処理
	 */
    private int				nDriveKind1 = 0;
    /**
     * Each counter cycles 0, 1, 2 on its own, so each vehicle rotates through its three pictures
     * independently of the others.
     */
    private int				nDriveKind2 = 0;
    private int				nDriveKind3 = 0;
	/**
	 * nDriveState rotates 0, 1, 2 across calls and selects cheetah, gorilla, then rabbit. For
	 * example, the first call shows ride_cb01cheetah, the second ride_gt02gorilla, the third
	 * ride_rh03rabbit, and the fourth returns to cheetah with ride_01.
	 */
	private void doDriveMode(){

        // The player from the previous drive is released before a new one is created in the branch
        // below.
        if(mp_drive != null){
        	mp_drive.release();
        }
        switch(nDriveState)
        {
        case 0:
	    	switch (nDriveKind1){
	    		case 0: imageView.setImageResource(R.drawable.ride_cb01cheetah);
	    			break;
	    		case 1: imageView.setImageResource(R.drawable.ride_01);
						break;
	    		case 2: imageView.setImageResource(R.drawable.ride_cb01cheetahb);
						break;
	    		default:
	    	}
            mp_drive = MediaPlayer.create( this, R.raw.drive_cheetah );
            if(nDriveKind1 == 2){
            	nDriveKind1 	= 0;
            }else{
            	nDriveKind1++;
            }
            break;
        case 1:
	    	switch (nDriveKind2){
	    		case 0: imageView.setImageResource(R.drawable.ride_gt02gorilla);
						break;
	    		case 1: imageView.setImageResource(R.drawable.ride_02);
						break;
	    		case 2: imageView.setImageResource(R.drawable.ride_gt02gorillab);
						break;
	    		default:
	    	}
            mp_drive = MediaPlayer.create( this, R.raw.drive_gorilla );
            if(nDriveKind2 == 2){
            	nDriveKind2	= 0;
            }else{
            	nDriveKind2++;
            }
            break;
        case 2:
	    	switch (nDriveKind3){
	    		case 0: imageView.setImageResource(R.drawable.ride_rh03rabbit);
						break;
	    		case 1: imageView.setImageResource(R.drawable.ride_03);
						break;
	    		case 2: imageView.setImageResource(R.drawable.ride_rh03rabbitb);
						break;
	    		default:
	    	}
            mp_drive = MediaPlayer.create( this, R.raw.drive_rabbit );
            if(nDriveKind3 == 2){
            	nDriveKind3	= 0;
            }else{
            	nDriveKind3++;
            }
            break;
        }

        // The dialog appears as the sound starts, and the sound's end clears doing and closes the
        // dialog.
        m_AnimDlg.setContentView(imageView);
        m_AnimDlg.show();
        mp_drive.start();
        mp_drive.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			public void onCompletion(MediaPlayer mp) {
				doing = false;
				m_AnimDlg.dismiss();
			}
		});
        //次のドライブへ進める
        if(nDriveState == 2){
        	nDriveState = 0;
        }
        else{
            nDriveState++;
        }
	}


	/*
	 * 特殊音声系
	 */
	private void doSpecialMode(){
		// Picks one of 7 clips from the current second, for example second 20 gives 20 % 7 = 6,
		// clip "special_7". This mode uses no dialog and only clears doing when the clip ends.
		Calendar   calendar = Calendar.getInstance();
		int        nSec = calendar.get(Calendar.SECOND);
		String     strRscName;
		int        nRscId;

		nSpecialState = nSec % 7;
		strRscName = "special_" + String.valueOf(nSpecialState + 1);
		nRscId = getResources().getIdentifier(strRscName, "raw", getPackageName());
		if(mp_special != null){
			mp_special.release();
		}
		mp_special = MediaPlayer.create( this, nRscId );

		// The intro sound plays first; its completion listener starts the chosen clip.
		mp_special_mode.start();
		//音声再生
		mp_special_mode.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp_special.start();
			}
		});
		mp_special.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				doing = false;
			}
		});
	}

	/**
	 * The dial image index cycles 1..4 independently of nMode. With six modes the dial picture and
	 * the selected mode do not line up after a full turn. DIAL_RIGHT advances the index; any other
	 * value moves it back.
	 */
	private void changeDialImg(int nDial){

		// Wraps at both ends: 4 turned right becomes 1, and 1 turned left becomes 4.
		if(nDial == DIAL_RIGHT){	//右
			if(nDialState == 4){
				nDialState = 1;
			}else{
				nDialState++;
			}
		}else{	//左
			if(nDialState == 1){
				nDialState = 4;
			}else{
				nDialState--;
			}
		}
		// Index 1 maps to the base drawable pelbera, and 2 to 4 map to pelbera2 to pelbera4.
		switch(nDialState)
		{
			case 1:
				dial.setImageResource(R.drawable.pelbera);
				break;
			case 2:
				dial.setImageResource(R.drawable.pelbera2);
				break;
			case 3:
				dial.setImageResource(R.drawable.pelbera3);
				break;
			case 4:
				dial.setImageResource(R.drawable.pelbera4);
				break;
		}
	}

	/**
	 * Players are stopped, released and dropped; onStart makes them again. The sequence
	 * flags and the dialog are cleared, as the stopped players' listeners will not run.
	 */
	@Override
    protected void onStop(){
        super.onStop();
        // The flags are reset here so that, after a return, the buttons respond and the combine
        // button starts again from its first stage.
        doing = false;
        bChangeState = false;
        m_AnimDlg.dismiss();
        // Each player is null-checked because mp_call, mp_drive, mp_wait and mp_special exist only
        // once their mode has run, and create can return null; nulling them lets the next onStart
        // or mode run create fresh ones.
        if(mp_name_mode != null){
        	mp_name_mode.stop();
        	mp_name_mode.release();
        	mp_name_mode = null;
        }
        if(mp_analyze_mode != null){
        	mp_analyze_mode.stop();
        	mp_analyze_mode.release();
        	mp_analyze_mode = null;
        }
        if(mp_waza_mode != null){
        	mp_waza_mode.stop();
        	mp_waza_mode.release();
        	mp_waza_mode = null;
        }
        if(mp_push1 != null){
	        mp_push1.stop();
	        mp_push1.release();
	        mp_push1 = null;
        }
        if(mp_call_mode != null){
	        mp_call_mode.stop();
	        mp_call_mode.release();

	        mp_call_mode = null;
        }
        if(mp_call != null){
	        mp_call.stop();
	        mp_call.release();

	        mp_call = null;
        }
        if(mp_drive != null){
	        mp_drive.stop();
	        mp_drive.release();

	        mp_drive = null;
        }
        if(mp_morphin_time != null){
        	mp_morphin_time.stop();
        	mp_morphin_time.release();
        	mp_morphin_time = null;
        }
        if(mp_wait != null){
        	mp_wait.stop();
        	mp_wait.release();
        	mp_wait = null;
        }
        if(mp_change != null){
        	mp_change.stop();
        	mp_change.release();
        	mp_change = null;
        }
        if(mp_special_mode != null){
        	mp_special_mode.stop();
        	mp_special_mode.release();
        	mp_special_mode = null;
        }
        if(mp_special != null){
        	mp_special.stop();
        	mp_special.release();
        	mp_special = null;
        }
    }

    // The SoundPool is made in onCreate, so it is released here.
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Releasing the pool also frees the se_dial sample, which onCreate loads again on the next
        // launch.
        sp.release();
    }
}
