package adapter

/**
 * CallbackDispatcher's mode 2, the new-template dialog's listener (UiTaskRunnable sets it on
 * DialogTemplateAdapter): target starts the editor, extra opens the VIP page; TemplateClickListener
 * reads both.
 */
class TemplateDialogListener(@JvmField val target: Any?, @JvmField val extra: Any?)
