/*
 * Declares no methods. DownloadManager holds one in a field.
 */
package util;

public interface OnCancelListener {

}
