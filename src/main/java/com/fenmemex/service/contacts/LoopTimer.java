/*
 * Repeats a tick at a fixed interval and can stop itself after a maximum count. start schedules a
 * java.util.Timer task that posts message 1 to TimerHandler, so each tick is handled on the thread
 * that built the LoopTimer. There the current mode updates count and calls the Listener's onTick,
 * or onError once the limit is reached. The handler reaches its owner only through a weak
 * reference, so ticks that arrive after the owner is collected do nothing.
 */
package com.fenmemex.service.contacts;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 循环定时器
 */

public class LoopTimer {
	/**
	 * 定时器类型，决定间隔的单位（秒或毫秒）
	 */
	private int type = 0;

	private TimerHandler handler;

	/**
	 * true:正在执行中 false:定时器停止状态
	 */
	private boolean running = false;
	/**
	 * 已计的执行次数
	 */
	private int count = 0;
	/**
	 * 循环模式，详见MODE_*
	 */
	private int mode = DEFAULT_MODE;
	/**
	 * 是否已达到最大次数
	 */
	private boolean limitReached = false;

	private Listener listener = null;


	private Timer timer = null;

	private int intervalSeconds = 0;

	/**
	 * 最大次数，用于MODE_LIMIT和MODE_SAFE
	 */
	private int maxCount = 0;


	/**
	 * 默认模式
	 */
	private static final int DEFAULT_MODE = 1;
	/**
	 * 每次都回调onTick，达到最大次数后停止并回调onError
	 */
	private static final int MODE_LIMIT = 2;
	/**
	 * 每次都回调onTick，不限次数
	 */
	private static final int MODE_NORMAL = 1;
	/**
	 * 只计数不回调onTick，达到最大次数后停止并回调onError
	 */
	private static final int MODE_SAFE = 0;

	public interface Listener {
		void onTick();

		void onError(String errorMsg);
	}

	/**
	 * The handler is created here, so the constructing thread needs a looper; refreshTime is the
	 * interval, in seconds or milliseconds depending on type.
	 */
	public LoopTimer(int type, int refreshTime, int maxCount, Listener listener) {
		this.intervalSeconds = refreshTime;
		this.maxCount = maxCount;
		this.listener = listener;
		this.type = type;
		handler = new TimerHandler(this);
	}


	/**
	 * start resets mode to the default, so a mode set beforehand is lost; call this after start to
	 * use another mode.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void start() {
		if (running) {
			this.stop();
		}
		running = true;
		limitReached = false;
		count = 0;
		mode = DEFAULT_MODE;
		if(timer == null){
			timer = new Timer();
		}

		// 此类型的间隔以秒计，其余以毫秒计
		if (type == 100001) {
			// Example: an interval of 5 gives a period of 5000 ms for this type and 5 ms
			// otherwise; the first tick comes 10 ms after start, and Timer.schedule rejects a
			// period of zero or less.
			timer.schedule(new TimerTask() {
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}, 10, intervalSeconds * 1000);
		} else {
			timer.schedule(new TimerTask() {
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}, 10, intervalSeconds *  1);
		}


	}

	public void stop() {
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		// Drops ticks already queued; count and limitReached stay as they are until the next
		// start.
		handler.removeMessages(1);
		running = false;
	}




	private static class TimerHandler extends Handler {
		private WeakReference<LoopTimer> owner;
		public TimerHandler(LoopTimer owner){
			this.owner = new WeakReference<>(owner);
		}
		//回调消息函数
		@Override
		public void handleMessage(Message msg) {
			LoopTimer timer = owner.get();
			if(timer == null){
				//定时器已被回收
				return;
			}
			if (msg.what == 1) {
				// Example with MODE_LIMIT and maxCount 3: ticks 1 and 2 call onTick, tick 3 sets
				// the flag without calling onTick, and tick 4 reports onError and cancels the
				// Timer, while running stays true.
				if (timer.limitReached) {
					//停止执行。
					if(timer.listener!=null){
						timer.listener.onError("\u8d85\u51fa\u5bb9\u9519\u4e0a\u9650---\u505c\u6b62\u5faa\u73af");
					}
					if (timer.timer != null) {
						timer.timer.cancel();
						timer.timer = null;
					}
					return;
				}

				switch (timer.mode) {
					case MODE_SAFE: {
						++timer.count;
						if(timer.count>=timer.maxCount){
							timer.limitReached = true;
						}
						break;
					}
					case MODE_NORMAL: {
						timer.count = 0;
						if(timer.listener!=null){
							timer.listener.onTick();
						}
						break;
					}
					case MODE_LIMIT: {
						++timer.count;
						if(timer.count>=timer.maxCount){
							timer.limitReached = true;
						}else{
							if(timer.listener!=null){
								timer.listener.onTick();
							}
						}
						break;
					}
					default: {
					}
				}
			}
		}
	}






}
