/*
 * Callback receiving a position, a total size and a progress value.
 */
package com.elteren.weather.weatherchannel.fileuploadingoperation;

public interface UpdateFileProgress {
    public void UpdateProcess(int  position,int  totalSize,int   progress );
}
