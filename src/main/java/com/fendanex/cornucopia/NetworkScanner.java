/*
 * scan() is static and blocks for up to three seconds. It sends one request datagram, then gathers
 * each answer into a ScanResult until the window ends or a receive times out. The socket is closed
 * in the finally block on every path, even when send or receive throws. The target comes from the
 * system property "cornucopia.broadcast", with the limited broadcast address as the default.
 */
package com.fendanex.cornucopia;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * LAN search for gateways: one UDP broadcast, then the answers gathered for a few seconds. An
 * answer is "alias=...\nip=...\nport=..."; an empty ip means the sender's address.
 */
class NetworkScanner {
	static final int PORT = 9930;
	static final String REQUEST = "SEARCH";

	static List<ScanResult> scan() throws IOException {
		List<ScanResult> found = new ArrayList<ScanResult>();
		InetAddress target = InetAddress.getByName(System.getProperty("cornucopia.broadcast", "255.255.255.255"));
		DatagramSocket socket = new DatagramSocket();
		try {
			socket.setBroadcast(true);
			byte[] request = REQUEST.getBytes("utf-8");
			socket.send(new DatagramPacket(request, request.length, target, PORT));
			long end = System.currentTimeMillis() + 3000;
			// The single 1024-byte buffer is reused for every answer; a longer datagram is cut to
			// 1024 bytes by DatagramSocket.
			byte[] buffer = new byte[1024];
			while (System.currentTimeMillis() < end) {
				// The timeout is the time left in the window, at least 1 ms, because 0 would mean
				// wait forever. Example: after 2400 ms elapsed, the timeout is 600.
				socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
				DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
				try {
					socket.receive(answer);
				} catch (SocketTimeoutException ex) {
					break;
				}
				// Port defaults to "80" when an answer names none. The same sender answering twice
				// is added twice, since answers are not merged.
				String alias = "", ip = "", port = "80";
				String[] lines = AppController.splitText(new String(answer.getData(), 0, answer.getLength(), "utf-8").trim(), "\n");
				for (int i = 0; i < lines.length; i++) {
					String[] kv = AppController.splitText(lines[i].trim(), "=");
					// A line without a value after "=" is skipped.
					if (kv.length < 2) continue;
					if (kv[0].toLowerCase().equals("alias")) alias = kv[1];
					if (kv[0].toLowerCase().equals("ip")) ip = kv[1];
					if (kv[0].toLowerCase().equals("port")) port = kv[1];
				}
				if (ip.equals("")) ip = answer.getAddress().getHostAddress();
				found.add(new ScanResult(alias, ip, port));
			}
		} finally {
			socket.close();
		}
		return found;
	}
}
