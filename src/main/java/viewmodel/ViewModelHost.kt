/*
 * A marker interface with no members, returned by provideViewModel.
 */
package viewmodel

interface ViewModelHost
