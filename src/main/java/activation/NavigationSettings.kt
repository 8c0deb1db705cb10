package activation

/** Where the activation navigator shows its screens. */
class NavigationSettings(val containerId: Int)
