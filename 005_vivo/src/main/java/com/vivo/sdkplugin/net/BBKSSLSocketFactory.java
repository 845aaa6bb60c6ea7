/*
 * Builds an Apache HttpClient whose https connections use a TLS context created here.
 * getNewHttpClient loads an empty key store and wraps it in this factory. It sets timeouts, then
 * registers plain http on port 80 and this factory for https on 443 under a thread-safe connection
 * manager. The two createSocket overrides take sockets from sslContext rather than from the
 * superclass, and the layered one also runs the hostname verifier set in getNewHttpClient.
 */
package com.vivo.sdkplugin.net;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class BBKSSLSocketFactory extends SSLSocketFactory 
{
	private SSLContext sslContext;
	
	public BBKSSLSocketFactory(KeyStore truststore) 
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
	{  
		super(truststore);
		  
		// Passing null managers and a null random source makes the context use the platform's
		// default key managers, trust managers and SecureRandom.
		sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, null, null);
	}

	/**
	 * Layers TLS over an already connected socket for the given host, then checks the host name
	 * against the session. A mismatch makes the verifier throw instead of the socket being
	 * returned.
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException 
	{
		Log.d("BBKSSLSocketFactoryEx", "***************createSocket(Socket socket, String host, int port,boolean autoClose)");
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
	
	@Override
	public Socket createSocket() throws IOException 
	{
		Log.d("BBKSSLSocketFactoryEx", "***************createSocket()");
		return sslContext.getSocketFactory().createSocket(); 
	}
	
	public static HttpClient getNewHttpClient() 
	{
	   try 
	   {
         KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
         trustStore.load(null, null);
         SSLSocketFactory sslFactory = new BBKSSLSocketFactory(trustStore);
         sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

         // Stale checking is off, connect and read timeouts are 10000 ms each, and socket buffers
         // are 8192 bytes.
         HttpParams params = new BasicHttpParams();
         HttpConnectionParams.setStaleCheckingEnabled(params, false);
         HttpConnectionParams.setConnectionTimeout(params, 10000);
         HttpConnectionParams.setSoTimeout(params, 10000);
         HttpConnectionParams.setSocketBufferSize(params, 8192);
         HttpClientParams.setRedirecting(params, false);  //屏蔽302重定向
         
         SchemeRegistry registry = new SchemeRegistry();  
         registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));  
         registry.register(new Scheme("https", sslFactory, 443));
         
         // The thread-safe manager lets one returned client serve requests from several threads at
         // once.
         ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
         
         return new DefaultHttpClient(ccm, params);
       } 
	   catch (Exception e) 
	   {
          Log.e("BBKSSLSocketFactoryEx", "Get new HttpClient fail !"); 
	      e.printStackTrace();
	      return null;
        }
     }
}
