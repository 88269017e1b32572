package com.mellatix.foodorderingselfservicekiosk.fragment.dialogfragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet type that SettingActivity keeps a field of; nothing opens it.
 */
class FilterBottomSheetDefaultMessageFragment : BottomSheetDialogFragment()
