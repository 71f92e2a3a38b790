/*
 * An activity with only BaseActivity's resume tracking and toolbar setup.
 */
package flipboard.gui.board

import flipboard.activities.BaseActivity

class BoardActivity : BaseActivity()
