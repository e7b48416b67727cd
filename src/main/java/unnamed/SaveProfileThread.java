package unnamed;

final class SaveProfileThread extends Thread {

    private ProfileEditor task;

    SaveProfileThread(ProfileEditor task) {
        this.task = task;
    }

    @Override
    public final void run() {
        String nickname = null;
        if (this.task.nicknameField.text != null) {
            nickname = this.task.nicknameField.text.trim();
        }
        // A null field is saved as an empty string, and input has its outer whitespace trimmed.
        if (nickname == null) {
            nickname = "";
        }
        String signature = task.signatureField.text == null ? "" : task.signatureField.text.trim();
        ProfileService.saveProfile(nickname, signature);
        // The screen is switched before the loading indicator is hidden.
        Loader.app.nextScreen = 53;
        Loader.hideLoading();
    }
}
