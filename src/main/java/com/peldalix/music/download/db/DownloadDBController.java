/*
 * Declares persistence for downloads: saving or deleting download records and their per-thread
 * records, listing in-progress or finished downloads, finding one finished download by audio id,
 * and pausing every running download.
 */
package com.peldalix.music.download.db;

import com.peldalix.music.download.domain.DownloadInfo;
import com.peldalix.music.download.domain.DownloadThreadInfo;

import java.util.List;

public interface DownloadDBController {

    public void createOrUpdate(DownloadInfo downloadInfo);

    public void createOrUpdate(DownloadThreadInfo downloadThreadInfo);

    public void delete(DownloadInfo downloadInfo);

    public void delete(DownloadThreadInfo downloadThreadInfo);

    public List<DownloadInfo> findAllDownloading();

    public List<DownloadInfo> findAllDownloaded();

    public DownloadInfo findDownloadedInfoById(String audioId);

    public void pauseAllDownloading();

}
