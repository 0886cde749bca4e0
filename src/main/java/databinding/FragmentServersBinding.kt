package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The views of fragment_servers, the servers screen.
 */
class FragmentServersBinding(
    val root: ConstraintLayout,
    val connect: TextView,
    val caret: ImageView,
    val fasterServer: AppCompatTextView,
    val servers: RecyclerView
)
