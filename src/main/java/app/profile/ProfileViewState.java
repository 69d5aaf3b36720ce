/*
 * Records and forwards ProfileEditView calls through Moxy's view state. Each of the seven methods
 * wraps its arguments in a command, passes it to viewCommands.beforeApply for queueing, calls
 * every attached view, and then calls afterApply. Two commands, for showCode and openUrl, are
 * one-shot and are dropped after delivery. The other five keep only their latest instance so the
 * profile can be rebuilt on a view that attaches later.
 */
package app.profile;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import profile.ProfileItem;

public class ProfileViewState extends MvpViewState<ProfileEditView> implements ProfileEditView {

    @Override
    public void showCode(String message) {
        // With no view attached, this one-shot command stays queued because the early return skips
        // afterApply. It then runs once on the next attach and is removed.
        ProfileViewState.ShareCodeCommand command = new ProfileViewState.ShareCodeCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ProfileEditView view : views) {
            view.showCode(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showUserInfo(String email, String title, String message) {
        // The command stores the arguments as to, subject and body in the same order they are
        // passed, and apply calls showUserInfo in that order. The constructor and apply must keep
        // matching positions or the strings would swap on replay.
        ProfileViewState.SendEmailCommand command = new ProfileViewState.SendEmailCommand(email, title, message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ProfileEditView view : views) {
            view.showUserInfo(email, title, message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPickerItem(ProfileItem options) {
        // Add-to-end-single keeps only the newest options object, so a reattached view is shown
        // the last ProfileItem passed here.
        ProfileViewState.ShowPhotoPickerCommand command = new ProfileViewState.ShowPhotoPickerCommand(options);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ProfileEditView view : views) {
            view.showPickerItem(options);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showAddress(String text) {
        ProfileViewState.RenderAddressCommand command = new ProfileViewState.RenderAddressCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ProfileEditView view : views) {
            view.showAddress(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showFile(String url) {
        ProfileViewState.UpdatePhotoCommand command = new ProfileViewState.UpdatePhotoCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ProfileEditView view : views) {
            view.showFile(url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openUrl(String url) {
        // Opening a URL is one-shot: afterApply removes it after delivery, so a recreated view
        // does not open the link a second time.
        ProfileViewState.OpenUrlCommand command = new ProfileViewState.OpenUrlCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ProfileEditView view : views) {
            view.openUrl(url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void renderState(ProfileState state) {
        ProfileViewState.RenderCommand command = new ProfileViewState.RenderCommand(state);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ProfileEditView view : views) {
            view.renderState(state);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Unlike the one-shot commands, this one stays queued after delivery. If the view is recreated
     * after showUserInfo, the same three strings are passed to it again.
     */
    public class SendEmailCommand extends ViewCommand<ProfileEditView> {


        public final String to;


        public final String subject;


        public final String body;

        SendEmailCommand(String to, String subject, String body) {
            super("sendEmail", AddToEndSingleStrategy.class);
            this.to = to;
            this.subject = subject;
            this.body = body;
        }

        @Override
        public void apply(ProfileEditView view) {
            view.showUserInfo(to, subject, body);
        }
    }

    public class ShareCodeCommand extends ViewCommand<ProfileEditView> {


        public final String code;

        ShareCodeCommand(String code) {
            // Uses the one-execution strategy, so it is not replayed after it has been applied
            // once.
            super("shareCode", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(ProfileEditView view) {
            view.showCode(code);
        }
    }

    public class OpenUrlCommand extends ViewCommand<ProfileEditView> {


        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(ProfileEditView view) {
            view.openUrl(url);
        }
    }

    public class UpdatePhotoCommand extends ViewCommand<ProfileEditView> {


        public final String photoUrl;

        UpdatePhotoCommand(String photoUrl) {
            // Only the newest photo URL stays in the queue: showFile("A") followed by
            // showFile("B") leaves one command, which replays "B".
            super("updatePhoto", AddToEndSingleStrategy.class);
            this.photoUrl = photoUrl;
        }

        @Override
        public void apply(ProfileEditView view) {
            view.showFile(photoUrl);
        }
    }

    public class ShowPhotoPickerCommand extends ViewCommand<ProfileEditView> {


        public final ProfileItem options;

        ShowPhotoPickerCommand(ProfileItem options) {
            super("showPhotoPicker", AddToEndSingleStrategy.class);
            this.options = options;
        }

        @Override
        public void apply(ProfileEditView view) {
            view.showPickerItem(options);
        }
    }

    public class RenderAddressCommand extends ViewCommand<ProfileEditView> {


        public final String address;

        RenderAddressCommand(String address) {
            super("renderAddress", AddToEndSingleStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(ProfileEditView view) {
            view.showAddress(address);
        }
    }

    public class RenderCommand extends ViewCommand<ProfileEditView> {


        public final ProfileState data;

        RenderCommand(ProfileState data) {
            // The command keeps the last ProfileState passed to renderState, and that object is
            // reapplied in full when a view reattaches.
            super("render", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ProfileEditView view) {
            view.renderState(data);
        }
    }
}
