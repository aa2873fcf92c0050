/*
 * Gathers small device services behind one class: network type lookup, media codec queries, a
 * one-time memory reading, profile-installer logging, an advertising identifier lookup and several
 * fixed-answer hooks. The type field changes behavior only in getOaid and isValid, and the
 * no-argument constructor sets it to 8. getOaid picks its source by type: 25 binds a service and
 * reads the identifier over a Binder transaction, 27 queries a content provider, and any other
 * type reads a cached value from an identifier helper, registering a change observer on first use.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import com.google.common.base.internal.Finalizer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class DeviceInfoProvider implements ObjectCheck, CodecList, GDTAppDialogClickListener, FinalizerLoader, SubtitleFactory, IdSupplier, InstallDiagnostics, Initializer, CleanupHook, TextCheck {
	public static DeviceInfoProvider instance;
	public final int type;

	public DeviceInfoProvider() {
		this.type = 8;
		ImmutableMap.of();
		ImmutableList.of();
	}

	public DeviceInfoProvider(int type) {
		this.type = type;
	}

	/**
	 * Returns 1 for Wi-Fi. For mobile data it returns the first value from EnumOrdinals.values(16)
	 * whose mapped subtype equals the active subtype; no network, no match or any exception gives
	 * 16. For example, subtype 13 is matched by case 10, and subtype 0 gives 1, the same as Wi-Fi.
	 */
	public static int getNetworkType(Context context) {
		try {
			ConcurrentHashMap networkInfoCache = TimeoutRunner.cache;

			Context appContext = context == null ? null : context.getApplicationContext();
			TimeUnit timeUnit = TimeUnit.SECONDS;
			// A null context is passed on as a null application context instead of failing here.
			NetworkInfo activeNetworkInfo = (NetworkInfo)TimeoutRunner.run(2, 10L, timeUnit, new TypedCallback(23), new ContextCallable(appContext, 1), false, 10L, timeUnit, null, false);

			// These are ConnectivityManager types: 0 is mobile and 1 is Wi-Fi.
			if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
				int subtype = activeNetworkInfo.getSubtype();
				// Returns the network type whose mobile subtype matches the active one
				for (int networkType : EnumOrdinals.values(16)) {
					int networkSubtype;
					switch (networkType) {
						case 1:
							networkSubtype = 0;
							break;
						case 2:
							networkSubtype = 1;
							break;
						case 3:
							networkSubtype = 2;
							break;
						case 4:
							networkSubtype = 4;
							break;
						case 5:
							networkSubtype = 5;
							break;
						case 6:
							networkSubtype = 6;
							break;
						case 7:
							networkSubtype = 12;
							break;
						case 8:
							networkSubtype = 8;
							break;
						case 9:
							networkSubtype = 3;
							break;
						case 10:
							networkSubtype = 13;
							break;
						case 11:
							networkSubtype = 11;
							break;
						case 12:
							networkSubtype = 9;
							break;
						case 13:
							networkSubtype = 10;
							break;
						case 14:
							networkSubtype = 15;
							break;
						case 15:
							networkSubtype = 20;
							break;
						case 16:
							networkSubtype = -1;
							break;
						default:
							throw null;
					}
					if (networkSubtype == subtype) {
						return networkType;
					}
				}
			} else if (activeNetworkInfo != null && activeNetworkInfo.getType() == 1) {
				return 1;
			}
		} catch (Exception e) {
		}
		return 16;
	}

	@Override
	public Boolean isValid(Object input) {
		boolean isValid;
		switch (this.type) {
			case 23:
				isValid = input instanceof String || input == null;
				break;
			default:
				isValid = input instanceof String || input == null;
		}
		return isValid;
	}

	@Override
	public boolean isSecurePlaybackSupported(String name, String mime, MediaCodecInfo.CodecCapabilities capabilities) {
		// True only for the secure-playback feature on video/avc; the capabilities argument is not
		// consulted.
		boolean isSecurePlaybackSupported = "secure-playback".equals(name) && "video/avc".equals(mime);
		return isSecurePlaybackSupported;
	}

	@Override
	public void ensureInitialized() throws IOException {
		synchronized (MemoryReport.sync) {
			Object obj = MemoryReport.lock;
			synchronized (obj) {
				boolean isAlreadySent = MemoryReport.sent;
				if (isAlreadySent) {
					return;
				}
			}
			long maxMemory = MemoryReport.readMaxMemory();
			synchronized (obj) {
				MemoryReport.maxMemory = maxMemory;
				MemoryReport.sent = true;
			}
		}
	}

	@Override
	public boolean supportsFormat(TrackFormat format) {
		return false;
	}
	@Override
	public Class getFinalizerClass() {
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			// Reading a static field makes the class initialize
			Logger logger = Finalizer.logger;
			return Finalizer.class;
		} catch (ClassNotFoundException ignored) {
			Checks.rethrow(ignored);
			return null;
		}
	}

	@Override
	public boolean isSoftwareOnly(String name, MediaCodecInfo.CodecCapabilities capabilities) {
		boolean isSoftwareOnly = false;
		return isSoftwareOnly;
	}

	@Override
	public int getCodecCount() {
		return MediaCodecList.getCodecCount();
	}
	@Override
	public String getOaid(Context context) {
		String oaid;
		switch (this.type) {
			case 25:
				BinderConnection connection = new BinderConnection(0);
				Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
				intent.setPackage("com.huawei.hwid");

				// Flag 1 is Context.BIND_AUTO_CREATE. The service is unbound only when binding
				// succeeded, and any failure during the call yields null.
				if (context.bindService(intent, connection, 1)) {
					try {
						IBinder service = connection.getBinder();
						Parcel data = Parcel.obtain();
						Parcel reply = Parcel.obtain();
						try {
							data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
							// Transaction code 1 is sent with the interface token, and
							// readException rethrows a remote error before the string is read;
							// both parcels are recycled on every path.
							service.transact(1, data, reply, 0);
							reply.readException();
							oaid = reply.readString();
						} finally {
							reply.recycle();
							data.recycle();
						}
					} catch (Exception e) {
						oaid = null;
					} finally {
						context.unbindService(connection);
					}
				} else {
					oaid = null;
				}
				break;

			case 27:
				if (context != null) {
					Uri providerUri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
					Cursor cursor = context.getContentResolver().query(providerUri, null, null, null, null);

					if (cursor != null) {
						// Only the first row is read; an empty result or a null cursor gives null.
						oaid = cursor.moveToNext()
								? cursor.getString(cursor.getColumnIndex("device_ids_grndid"))
								: null;
						cursor.close();
					} else {
						oaid = null;
					}
				} else {
					oaid = null;
				}
				break;

			default:
				if (context != null) {
					VivoIdentifier provider = VivoIdentifier.getInstance(context);
					boolean isSupported = false;
					// isSupported becomes true only when the helper reports support on both
					// checks.
					if (provider.getClass() != null && VivoIdentifier.supported) {
						provider = VivoIdentifier.getInstance(context);
						if (provider.getClass() != null && VivoIdentifier.supported) {
							isSupported = true;
						}
					}
					if (isSupported) {
						oaid = VivoIdentifier.oaid;
						// A cached identifier is returned directly. Otherwise query(0) runs, an
						// observer is registered at most once, and the cache is read again, which
						// may still give null.
						if (oaid == null) {
							VivoIdentifier.query(0);
							// Registers a single observer for later identifier changes
							if (VivoIdentifier.oaidObserver == null) {
								Context appContext = VivoIdentifier.context;
								VivoIdentifier observer = VivoIdentifier.instance;

								IdObserver vivoIdentifierHelper = new IdObserver(null);
								vivoIdentifierHelper.provider = observer;
								vivoIdentifierHelper.type = 0;
								VivoIdentifier.oaidObserver = vivoIdentifierHelper;
								appContext.getContentResolver().registerContentObserver(
										Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
										true, VivoIdentifier.oaidObserver);
							}
							oaid = VivoIdentifier.oaid;
						}
					} else {
						oaid = null;
					}
				} else {
					oaid = null;
				}
		}
		return oaid;
	}

	@Override
	public void logDiagnostic() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}
	@Override
	public TextParser createParser(TrackFormat format) {
		throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
	}

	@Override
	public void logResult(int result, Object exception) {
		String resultName;
		switch (result) {
			case 1: resultName = "RESULT_INSTALL_SUCCESS"; break;
			case 2: resultName = "RESULT_ALREADY_INSTALLED"; break;
			case 3: resultName = "RESULT_UNSUPPORTED_ART_VERSION"; break;
			case 4: resultName = "RESULT_NOT_WRITABLE"; break;
			case 5: resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED"; break;
			case 6: resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND"; break;
			case 7: resultName = "RESULT_IO_EXCEPTION"; break;
			case 8: resultName = "RESULT_PARSE_EXCEPTION"; break;
			case 10: resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS"; break;
			case 11: resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS"; break;
			default: resultName = "";
		}

		if (result != 6 && result != 7 && result != 8) {
			Log.d("ProfileInstaller", resultName);
		} else {
			Log.e("ProfileInstaller", resultName, (Throwable) exception);
		}
	}

	@Override
	public MediaCodecInfo getCodecInfo(int index) {
		// index must lie from 0 to getCodecCount() minus 1.
		return MediaCodecList.getCodecInfoAt(index);
	}

	@Override
	public int getSupportLevel(TrackFormat format) {
		return 1;
	}

	@Override
	public void onCleanup() {

	}

	@Override
	public boolean isDisabled() {
		return false;
	}

	@Override
	public void onButtonClick(int i) {

	}

	public boolean isRichText(CharSequence charSequence) {
		return charSequence instanceof RichText;
	}

}
