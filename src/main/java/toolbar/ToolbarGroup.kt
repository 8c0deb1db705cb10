package toolbar

/** The keyboard's toolbar; see ToolbarGroupImpl. */
interface ToolbarGroup
