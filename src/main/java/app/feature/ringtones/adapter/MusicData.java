package app.feature.ringtones.adapter;

import app.education.doc.PermissionRequester;

/**
 * What the ringtone screens are given by their host: the permission requester the ringtone
 * adapters use before a download.
 */
public interface MusicData extends PermissionRequester {
}
