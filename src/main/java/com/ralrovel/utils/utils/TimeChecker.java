/*
 * Counts down one-second ticks on a Timer thread and reports to a Handler. start() resets the
 * count. If check() claims the flag first, the next tick stops the timer and sends TIME_BREAK. If
 * zero is reached first, the tick sends TIME_OUT and claims the flag, so check() then returns
 * false. The mutable fields are only touched under the instance lock.
 */
package com.ralrovel.utils.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时检查器。start() 后每秒递减一次剩余时间：<br/>
 * 计时期间若 flag 被 check() 置为1，则停止计时并发送 TIME_BREAK；<br/>
 * 计时结束时若 flag 仍不为1，则置 flag 为1并发送 TIME_OUT。
 * @ClassName: TimeChecker
 **/
public class TimeChecker {
	public final static int TIME_BREAK = 900;
	public final static int TIME_OUT = 901;
	private int hodingTime = 0;
	private int flag = 0;
	private final int copyTime;
	private Handler handler = null;
	private Timer timer = null;
	public TimeChecker(Handler h, int timeout) {
		hodingTime = timeout;
		handler = h;
		copyTime = timeout;
		flag = 0;
	}

	/**
	 * 开始进行倒计时
	 */
	public synchronized void start() {
		flag = 0;
		hodingTime = copyTime;
		if (timer != null) {
			timer.cancel();
		}
		final Timer time = new Timer();
		timer = time;
		// With delay 0 the first tick runs at once: a timeout of 3 decrements at 0, 1 and 2
		// seconds and sends TIME_OUT at 3.
		time.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (TimeChecker.this) {
					// A tick from a timer that a later start() has replaced exits here.
					if (timer != time) {
						return;
					}
					if (hodingTime != 0) {
						if(flag == 1){
							time.cancel();
							Message message = new Message();
							message.what = TIME_BREAK;
							handler.sendMessage(message);
						}else{
							hodingTime--;
						}
					} else {
						time.cancel();
						if(flag != 1){
							flag = 1;
							Message message = new Message();
							message.what = TIME_OUT;
							handler.sendMessage(message);
						}
					}
				}
			}
		}, 0, 1000);
	}

	/**
	 * 判断是否还在设定的时间限制内：
	 * flag等于0时表示没有超过，置flag为1并返回true；
	 * 否则返回false
	 * */
	public synchronized boolean check() {
		if (flag == 0) {
			flag = 1;
			return true;
		} else if (flag == 1) {
			return false;
		}
		return false;
	}
}
