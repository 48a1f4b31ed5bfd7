/*
 * Runs a background thread that receives UDP datagrams on a fixed local port. It decodes camera
 * status fields from each packet at fixed big-endian offsets and forwards shutter speed, aperture,
 * exposure and focal distance to a Handler as a Bundle. onCreate starts the listener thread. A
 * bound client hands its Handler in through the binder, and packets decoded before that are
 * dropped. onDestroy sets the shared volatile flag and closes the shared socket to stop the loop.
 */
package com.fentarel.android.cgo4.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.fentarel.android.cgo4.util.LogX;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;

public class UDPService extends Service {
	/** 日志标签 */
	public static final String TAG = "udp";
	/**
	 * 服务器广播UDP端口号
	 */
	public static final int UDP_SERVER_PORT = 8903;
	/**
	 * Local port the listener binds to; UDP_SERVER_PORT is only the destination of broadcasts
	 * built by send.
	 */
	public static final int UDP_CLIENT_PORT = 5678;
	/**
	 * 控制当前UDPService Server端启动线程还是关闭线程
	 */
	public volatile boolean isThreadDisable = false;
	/**
	 *	接收UDP数据包的套接字，全局，便于使用。
	 */
	private volatile DatagramSocket datagramSocket = null;

	/**
	 * Null until a bound client calls setHandler; it is written on the caller's thread and read on
	 * the listener thread.
	 */
	private Handler statusHandler = null;
	private MyBinder myBinder;

    @Override
	public void onCreate() {
		super.onCreate();
		myBinder = new MyBinder();

		WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		UDPThread udpThread = new UDPThread(manager);
		Thread thread = new Thread(udpThread);
		// The listener needs its own thread because receive blocks until a datagram arrives or the
		// socket closes.
		thread.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return myBinder;
	}

	public class MyBinder extends Binder {
		/**
		 * 向service中传递handler
		 * @param statusHandler
		 */
		public void setHandler(Handler statusHandler){
			UDPService.this.statusHandler = statusHandler;
		}
	}

	private class UDPThread implements Runnable {

		public UDPThread(WifiManager manager) {
		}

		/**
		 * receive packages and pass the camera status to the handler
		 */
		public void startListen() {
			// One 16 KiB buffer is reused for every receive, and all fields below are read from it
			// by fixed byte offsets.
			byte[] message = new byte[1024 * 16];
			try {
				//Keep a socket open to listen to all the UDP trafic that is destined for this port
				if(datagramSocket == null){
					// The socket is created unbound so that address reuse can be set before bind,
					// since the option only applies at bind time.
					datagramSocket = new DatagramSocket(null);
					datagramSocket.setReuseAddress(true);
					datagramSocket.setBroadcast(true);
					datagramSocket.bind(new InetSocketAddress(UDP_CLIENT_PORT));
				}

				DatagramPacket udpPacket = new DatagramPacket(message, message.length);
				try {
					// onDestroy sets the flag and then closes the socket. The close wakes a
					// blocked receive with an exception, which ends this loop and the thread;
					// a socket made after onDestroy looked is closed here once the flag is seen.
					while (!isThreadDisable) {
						datagramSocket.receive(udpPacket);
						int len = udpPacket.getLength();
						if (len > 0) {
							short messageType = getShort(message,0);
							short sequenceNum = getShort(message,2);
							int MsgTimeStamp = byte4ToInt(message, 21);
							short refYaw = getShort(message, 30);
							short refPitch = getShort(message, 32);
							short refRoll = getShort(message, 34);
							byte exposure_mode = message[36];
							byte shutter_mode = message[37];
							byte focusmode = message[38];
							byte autofocusmode = message[39];
							byte aemode = message[40];
							byte awbmode = message[41];
							byte CameraCrnttiltangle = message[45];
							byte numfocusframe = message[47];
							// each focus frame takes 16 bytes ahead of the aperture/shutter block
							int blockoffset = 48 + 16 * numfocusframe;
							// The count is a signed byte, so values 128 to 255 read as negative;
							// such packets, and any whose block would end past the received
							// length, are skipped.
							if (numfocusframe < 0 || blockoffset + 41 > len) {
								continue;
							}
							short AvMaxCrnt = getShort(message, blockoffset+0);
							short AvMaxTgt = getShort(message, blockoffset+2);
							short AvMinCrnt = getShort(message, blockoffset+4);
							short AvMinTgt = getShort(message, blockoffset+6);
							// The short is widened to int with its sign kept, so the string keys
							// below show negative raw values as negative.
							int AvCrnt = getShort(message, blockoffset+8);
							int AvTgt = getShort(message, blockoffset+10);
							short TvMaxCrnt = getShort(message, blockoffset+12);
							short TvMaxTgr = getShort(message, blockoffset+14);
							short TvMinCrnt = getShort(message, blockoffset+16);
							short TvMinTgr = getShort(message, blockoffset+18);
							int TvCrnt = getShort(message, blockoffset+20);
							int TvTgr = getShort(message, blockoffset+22);

							byte currentexposure = message[blockoffset+36];
							short CrntFcalDist = getShort(message, blockoffset+37);
							short CrntFcalState = getShort(message, blockoffset+39);

							Bundle data = new Bundle();
							data.putString("ss",calculateTVvalue(TvCrnt,TvTgr));
							data.putInt("ss_min",TvMinCrnt);
							data.putInt("ss_max",TvMaxCrnt);
							data.putString("ss_current", String.valueOf(TvCrnt));
							data.putInt("ss_current2", TvTgr);
							data.putString("aperture",calculateAVvalue(AvCrnt,AvTgt));
							data.putInt("aperture_min",AvMinCrnt);
							data.putInt("aperture_max",AvMaxCrnt);
							data.putString("aperture_current", String.valueOf(AvCrnt));
							data.putInt("aperture_current2", AvTgt);

							data.putInt("exposure",currentexposure);
							data.putInt("focaldist",CrntFcalDist);

							// obtainMessage targets this handler, so the Bundle is delivered on
							// that handler's Looper thread.
							if(statusHandler != null){
								Message msg = statusHandler.obtainMessage();
								msg.setData(data);
								statusHandler.sendMessage(msg);
							}
						}
					}
					// Reached only when the flag is seen between two receives; a close from
					// onDestroy instead ends the loop through the exception below.
					datagramSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}

		public String calculateTVvalue(Integer... param) {
			int Tv1CrntValue = param[0];
			int Tv1TgrValue = param[1];
			// The exposure time is 2^-(Crnt/Tgr) s. Division in double means a zero Tgr does not
			// throw. Example: 1536/256 gives 2^-6, shown as 1/64; -768/256 gives 8, shown as 8''.
			double exponent = -(Tv1CrntValue/(double)Tv1TgrValue);
			double exposureTime = Math.pow(2,exponent);
			String string = null;
			if(exposureTime <1){
				int denominator = (int)Math.round(1/exposureTime);
				string = "1/"+String.valueOf(denominator);
			}else{
				int seconds = (int)exposureTime;
				string = String.valueOf(seconds)+"''";
			}
			return string;
		}

		public String calculateAVvalue(Integer... param) {
			int Av1CrntValue = param[0];
			int Av1TgrValue = param[1];
			// Aperture is the f-number 2^((Crnt/Tgt)/2); for example, 768/256 gives 2^1.5 ≈ 2.83,
			// formatted as "F2.8".
			double av = Av1CrntValue/(double)Av1TgrValue;
			double fNumber = Math.pow(2, av/2);
			DecimalFormat df=new DecimalFormat("##.0");
			String f = df.format(fNumber);
			return "F" +f;
		}

		/**
		 * send udp package
		 */
		public void send(String msg) {
			if (TextUtils.isEmpty(msg)) {
				// Null or empty input is replaced by a fixed default payload.
				msg = "CGO4";
			}
			DatagramSocket socket = null;
			try {
				socket = new DatagramSocket();
			} catch (SocketException e) {
				e.printStackTrace();
			}
			InetAddress broadcastAddr = null;
			try {
				// The limited broadcast address reaches every host on the local network segment at
				// UDP_SERVER_PORT.
				broadcastAddr = InetAddress.getByName("255.255.255.255");
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}

			byte[] message = msg.getBytes();
			DatagramPacket p = new DatagramPacket(message, message.length,
					broadcastAddr, UDP_SERVER_PORT);

			try {
				socket.send(p);
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run() {
			startListen();
		}
	}

	public static int byte4ToInt(byte[] bytes, int offset) {
		// Masking each byte stops sign extension; bytes 00 00 01 02 give 258.
		int b0 = bytes[offset] & 0xFF;
		int b1 = bytes[offset + 1] & 0xFF;
		int b2 = bytes[offset + 2] & 0xFF;
		int b3 = bytes[offset + 3] & 0xFF;
		return (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
	}

	public static short getShort(byte[] b, int index) {
		// The high byte keeps its sign and only the low byte is masked; 0x01 0x02 gives 258, and
		// 0xFF 0xFE gives -2.
		return (short) (((b[index + 0] << 8) | b[index + 1] & 0xff));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogX.i(TAG, "end udp listening...");
		// The flag is set first so that the listener, woken by the close below, does not keep
		// looping on the socket.
		isThreadDisable = true;
		if (datagramSocket != null) {
			datagramSocket.close();
		}
	}
}
