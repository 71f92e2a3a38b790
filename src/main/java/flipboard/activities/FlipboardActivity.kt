package flipboard.activities

import androidx.lifecycle.ViewModel

abstract class FlipboardActivity : ViewModel()
