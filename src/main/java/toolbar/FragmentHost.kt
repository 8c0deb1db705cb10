package toolbar

/** Shows panels in the keyboard's area; see FragmentHostImpl. */
interface FragmentHost
