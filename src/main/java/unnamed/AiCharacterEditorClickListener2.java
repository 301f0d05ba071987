/*
 * Handles every click on the AI character editor screen, with a byte mode fixed at construction
 * choosing the action each time a view is clicked. Most branches read the current character from
 * fragment.getViewModel().getCharacter() and open a single- or multi-line input dialog prefilled
 * with one field, passing the view model's cacheKey for that field and a hint string. Other
 * branches switch the editor display, launch the voice picker, fetch category names, confirm
 * deletion, validate and publish, re-crop the avatar, choose gender, visibility or birthday, or
 * press back. Selections in the gender, visibility and birthday branches go to listener objects
 * built here around the same fragment, and this class keeps no state beyond its two final fields.
 */
package unnamed;

import android.view.View;

import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcHints;
import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;
import com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcSubmitCopyrightDialog;
import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog;
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog;
import com.velvoto.theme.dialog.AppAlertDialog;


/**
 * The switch runs on each click, so every branch reads the character as it is at click time, not
 * as it was when the listener was built.
 */
public final class AiCharacterEditorClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 17 each have a case, and every other byte value,
     * negative ones included, falls to the default branch that edits the relationship field.
     */
    public final byte mode;

    /**
     * Source of the view model, launchers, image picker and parent fragment manager that the
     * branches use; held for the listener's whole lifetime.
     */
    public final AiCharacterEditorFragment fragment;

    public AiCharacterEditorClickListener2(AiCharacterEditorFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte currentMode = this.mode;
        // Shared scratch value: the prefill text for the input-dialog branches, the avatar uuid in
        // mode 7 and the birthday in mode 10; it stays null when no character is loaded.
        String fieldValue = null;
        AiCharacterEditorFragment fragment = this.fragment;
        switch (currentMode) {
            case 0: {
                int dialogDefault = DialogShowKt.defaultValue;
                RoleMultiLinesInputDialog.Companion companion = RoleMultiLinesInputDialog.Companion;
                // Text fields start from the loaded character; with none loaded the dialog opens
                // empty (the dialog keeps unsaved input under the field's draft key).
                String title = fragment.getViewModel().cacheKey("experience");
                AiCharacterBean character = fragment.getViewModel().getCharacter().getValue();
                if (character != null) {
                    fieldValue = character.getExperience();
                }
                App.companion.getClass();
                String hint = App.getContext().getString(R.string.role_editor_ai_experience_hint);
                companion.getClass();
                // Experience uses the multi-line dialog with 0 and 1000 as its first two
                // arguments; the other multi-line fields differ only in these numbers, the field
                // key and the hint (desc and background 5/1000, personality 5/500, greeting 5/140,
                // catchphrase 0/200, relationship 0/500).
                DialogShowKt.showIfAbsent(RoleMultiLinesInputDialog.Companion.newInstance(0, 1000, title, "experience", fieldValue, hint), RoleMultiLinesInputDialog.class, fragment.getParentFragmentManager());
                return;
            }
            case 1: {
                // Only sets the view model's display to ExpertProfileEditor; no dialog or
                // navigation is started from this branch.
                fragment.getViewModel().setDisplay(AiCharacterUgcDisplay.ExpertProfileEditor);
                return;
            }
            case 2: {
                AiCharacterBean voice = fragment.getViewModel().getCharacter().getValue();
                // The request carries the current default voice uuid and rate; with no character
                // loaded it sends a null uuid and a rate of 1.0f, so the picker still opens.
                fragment.getVoicePickLauncher().launch(new AiTTSVoiceRequest(voice != null ? voice.getDefaultTTSVoiceUuid() : null, Float.valueOf(voice != null ? voice.getDefaultTTSRate() : 1.0f)));
                return;
            }
            case 3: {
                // This branch only starts the fetch; the AiCharacterActionCallback built with mode
                // 0 around the fragment receives what it produces.
                fragment.getViewModel().fetchCategoryNames(new AiCharacterActionCallback(fragment, (byte) 0));
                return;
            }
            case 4: {
                fragment.showDeleteDialog();
                return;
            }
            // Modes 4 and 5 (the two delete buttons) both ask to delete the character.
            case 5: {
                fragment.showDeleteDialog();
                return;
            }
            case 6: {
                // Publishing needs a loaded character: with none, a toast is shown and nothing
                // else happens.
                AiCharacterBean character = fragment.getViewModel().getCharacter().getValue();
                if (character == null) {
                    ToastUtils.showToast("请完善智能体设定");
                    return;
                }
                // validateForm signals a failed check by throwing; any Throwable, not only a
                // validation error, is caught, its message is toasted, and publishing stops before
                // the preference is read.
                try {
                    AiCharacterUgcHints.INSTANCE.getClass();
                    AiCharacterUgcHints.INSTANCE.validateForm(character);
                } catch (Throwable th) {
                    ToastUtils.showToast(th.getMessage());
                    return;
                }
                if (!MiscHelpers.getBooleanPref(MmkvStore.INSTANCE, "ai_character_submit_copyright", true)) {
                    fragment.getViewModel().publishAiCharacter();
                    return;
                }
                int dialogDefault = DialogShowKt.defaultValue;
                AiCharacterUgcSubmitCopyrightDialog.Companion.getClass();
                DialogShowKt.showIfAbsent(new AiCharacterUgcSubmitCopyrightDialog(), AiCharacterUgcSubmitCopyrightDialog.class, fragment.getParentFragmentManager());
                return;
            }
            // Re-cropping needs a non-empty avatar uuid; the 1080 size image is fetched through
            // the fragment's fetcher, whose callback opens the crop.
            case 7: {
                AiCharacterBean character = fragment.getViewModel().getCharacter().getValue();
                if (character != null) {
                    fieldValue = character.getAvatarImageUuid();
                }
                // A null or empty uuid ends the click with no feedback.
                if (fieldValue != null && fieldValue.length() != 0) {
                    // The image URL is built from the uuid with 1080 as the size argument; if
                    // ImageRequest.fromUri returns null the click also ends silently.
                    ImageRequest request = ImageRequest.fromUri(ApiUrl.Image.buildUrlOn(ApiUrl.Image.INSTANCE, fieldValue, 1080));
                    if (request != null) {
                        // ImagePickCallback is an inner class, so it is created with fragment.new
                        // and stays bound to this fragment instance.
                        fragment.getImagePicker().fetchImage(fragment.requireContext(), request, fragment.new ImagePickCallback());
                        return;
                    }
                    return;
                }
                return;
            }
            case 8: {
                int dialogDefault = DialogShowKt.defaultValue;
                RoleSingleLineInputDialog.Companion companion = RoleSingleLineInputDialog.Companion;
                // Name is the one text field edited with the single-line dialog, and its hint
                // comes from the fragment's getString rather than the application context.
                String title = fragment.getViewModel().cacheKey("name");
                AiCharacterBean character = fragment.getViewModel().getCharacter().getValue();
                if (character != null) {
                    fieldValue = character.getName();
                }
                String hint = fragment.getString(R.string.role_editor_ai_name_hint);
                companion.getClass();
                DialogShowKt.showIfAbsent(RoleSingleLineInputDialog.Companion.newInstance(1, title, "name", fieldValue, hint), RoleSingleLineInputDialog.class, fragment.getParentFragmentManager());
                return;
            }
            case 9: {
                AppAlertDialog.AlertBuilder alertBuilder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
                App.companion.getClass();
                // Items are ordered male, female, unknown, so positions 0, 1 and 2 mean those
                // values to the listener built with mode 1.
                alertBuilder.setItems((CharSequence[]) new String[]{App.getContext().getString(R.string.role_gender_male), App.getContext().getString(R.string.role_gender_female), App.getContext().getString(R.string.role_gender_unknown)}, 0, new AiCharacterEditorDialogListener(fragment, (byte) 1));
                alertBuilder.show();
                return;
            }
            case 10: {
                AiCharacterBean character = fragment.getViewModel().getCharacter().getValue();
                if (character != null) {
                    fieldValue = character.getBirthday();
                }
                // One callback object serves both paths below: the confirmation dialog and the
                // date picker.
                AiCharacterActionCallback callback = new AiCharacterActionCallback(fragment, (byte) 1);
                // With a non-empty birthday the click opens a confirmation whose OK button reaches
                // the callback through DialogClickHandler mode 3 and whose Cancel does nothing;
                // only an empty or null birthday opens the date picker.
                if (fieldValue != null && fieldValue.length() != 0) {
                    app.dialog2.DialogBuilder alertDialogBuilder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
                    alertDialogBuilder.setMessageRes(R.string.role_editor_clean_birthday_message);
                    alertDialogBuilder.setPositiveButton(R.string.ok, new DialogClickHandler(callback, (byte) 3));
                    alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                    alertDialogBuilder.show();
                    return;
                }
                MaterialDatePicker.Builder datePickerBuilder = MaterialDatePicker.Builder.datePicker();
                datePickerBuilder.setTitleText("选择生日");
                // The picker starts on today's date in UTC milliseconds, not on a stored birthday,
                // since this path runs only when none is set.
                datePickerBuilder.setSelection(Long.valueOf(MaterialDatePicker.todayInUtcMilliseconds()));
                MaterialDatePicker build = datePickerBuilder.build();
                // On confirm, the picker's selection goes through SwitchFunction into the same
                // callback as the clear path.
                DatePickerPositiveListener listener = new DatePickerPositiveListener(new SwitchFunction(fragment, callback), (byte) 0);
                build.addOnPositiveButtonClickListener(listener);
                // Shown directly with the tag "DatePicker", without the showIfAbsent call used for
                // the other dialogs.
                build.show(fragment.getParentFragmentManager(), "DatePicker");
                return;
            }
            case 11: {
                int dialogDefault = DialogShowKt.defaultValue;
                RoleMultiLinesInputDialog.Companion companion = RoleMultiLinesInputDialog.Companion;
                String title = fragment.getViewModel().cacheKey("desc");
                AiCharacterBean character = fragment.getViewModel().getCharacter().getValue();
                if (character != null) {
                    fieldValue = character.getDesc();
                }
                App.companion.getClass();
                String hint = App.getContext().getString(R.string.role_editor_ai_desc_hint);
                companion.getClass();
                DialogShowKt.showIfAbsent(RoleMultiLinesInputDialog.Companion.newInstance(5, 1000, title, "desc", fieldValue, hint), RoleMultiLinesInputDialog.class, fragment.getParentFragmentManager());
                return;
            }
            case 12: {
                AppAlertDialog.AlertBuilder alertBuilder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
                App.companion.getClass();
                // Two items, public then private, so positions 0 and 1 reach the listener built
                // with mode 2.
                alertBuilder.setItems((CharSequence[]) new String[]{App.getContext().getString(R.string.role_ai_visible_public), App.getContext().getString(R.string.role_ai_visible_private)}, 0, new AiCharacterEditorDialogListener(fragment, (byte) 2));
                alertBuilder.show();
                return;
            }
            case 13: {
                int dialogDefault = DialogShowKt.defaultValue;
                RoleMultiLinesInputDialog.Companion companion = RoleMultiLinesInputDialog.Companion;
                String title = fragment.getViewModel().cacheKey("background");
                AiCharacterBean character = fragment.getViewModel().getCharacter().getValue();
                if (character != null) {
                    fieldValue = character.getSettingBackground();
                }
                App.companion.getClass();
                String hint = App.getContext().getString(R.string.role_editor_ai_background_hint);
                companion.getClass();
                DialogShowKt.showIfAbsent(RoleMultiLinesInputDialog.Companion.newInstance(5, 1000, title, "background", fieldValue, hint), RoleMultiLinesInputDialog.class, fragment.getParentFragmentManager());
                return;
            }
            case 14: {
                int dialogDefault = DialogShowKt.defaultValue;
                RoleMultiLinesInputDialog.Companion companion = RoleMultiLinesInputDialog.Companion;
                String title = fragment.getViewModel().cacheKey("personality");
                AiCharacterBean character = fragment.getViewModel().getCharacter().getValue();
                if (character != null) {
                    fieldValue = character.getPersonality();
                }
                App.companion.getClass();
                String hint = App.getContext().getString(R.string.role_editor_ai_personality_hint);
                companion.getClass();
                DialogShowKt.showIfAbsent(RoleMultiLinesInputDialog.Companion.newInstance(5, 500, title, "personality", fieldValue, hint), RoleMultiLinesInputDialog.class, fragment.getParentFragmentManager());
                return;
            }
            case 15: {
                // Goes through the activity's back dispatcher, so any registered back callbacks
                // get the event before the default back behaviour.
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 16: {
                int dialogDefault = DialogShowKt.defaultValue;
                RoleMultiLinesInputDialog.Companion companion = RoleMultiLinesInputDialog.Companion;
                String title = fragment.getViewModel().cacheKey("greeting");
                AiCharacterBean character = fragment.getViewModel().getCharacter().getValue();
                if (character != null) {
                    fieldValue = character.getGreeting();
                }
                App.companion.getClass();
                String hint = App.getContext().getString(R.string.role_editor_ai_greeting_hint);
                companion.getClass();
                DialogShowKt.showIfAbsent(RoleMultiLinesInputDialog.Companion.newInstance(5, 140, title, "greeting", fieldValue, hint), RoleMultiLinesInputDialog.class, fragment.getParentFragmentManager());
                return;
            }
            case 17: {
                int dialogDefault = DialogShowKt.defaultValue;
                RoleMultiLinesInputDialog.Companion companion = RoleMultiLinesInputDialog.Companion;
                String title = fragment.getViewModel().cacheKey("catchphrase");
                AiCharacterBean character = fragment.getViewModel().getCharacter().getValue();
                if (character != null) {
                    fieldValue = character.getCatchphrase();
                }
                App.companion.getClass();
                String hint = App.getContext().getString(R.string.role_editor_ai_catchphrase_hint);
                companion.getClass();
                DialogShowKt.showIfAbsent(RoleMultiLinesInputDialog.Companion.newInstance(0, 200, title, "catchphrase", fieldValue, hint), RoleMultiLinesInputDialog.class, fragment.getParentFragmentManager());
                return;
            }
            // Relationship is the fallback for every mode not matched above, not only for one mode
            // value.
            default: {
                int dialogDefault = DialogShowKt.defaultValue;
                RoleMultiLinesInputDialog.Companion companion = RoleMultiLinesInputDialog.Companion;
                String title = fragment.getViewModel().cacheKey("relationship");
                AiCharacterBean character = fragment.getViewModel().getCharacter().getValue();
                if (character != null) {
                    fieldValue = character.getRelationship();
                }
                App.companion.getClass();
                String hint = App.getContext().getString(R.string.role_editor_ai_relationship_hint);
                companion.getClass();
                DialogShowKt.showIfAbsent(RoleMultiLinesInputDialog.Companion.newInstance(0, 500, title, "relationship", fieldValue, hint), RoleMultiLinesInputDialog.class, fragment.getParentFragmentManager());
                return;
            }
        }
    }
}
