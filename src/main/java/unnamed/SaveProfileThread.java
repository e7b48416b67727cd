/*
 * Saves the profile off the UI thread. Nickname and signature are trimmed, null becomes "", and
 * after the save it sets nextScreen to 53 and hides the loading indicator.
 */
package unnamed;

final class SaveProfileThread extends Thread {

    private ProfileEditor editor;

    SaveProfileThread(ProfileEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        String nickname = null;
        if (this.editor.nicknameField.text != null) {
            nickname = this.editor.nicknameField.text.trim();
        }
        if (nickname == null) {
            nickname = "";
        }
        String signature = editor.signatureField.text == null ? "" : editor.signatureField.text.trim();
        ProfileService.saveProfile(nickname, signature);
        Loader.app.nextScreen = 53;
        Loader.hideLoading();
    }
}
